/* Stand-in for the AndEngine game engine (no GL, no pixels), written from this project's calls; the shrunk names are the ones the app uses. */
package org.andengine.opengl.texture.compressed.pvr;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.InflaterInputStream;

/** PVR texture in a CCZ wrapper: a 16-byte "CCZ!" header, then the zlib-compressed PVR. */
public abstract class PVRCCZTexture extends PVRTexture {

	public PVRCCZTexture(org.andengine.opengl.texture.c pTextureManager, PVRTextureFormat pFormat, org.andengine.opengl.texture.compressed.pvr.a.a pStrategy, org.andengine.opengl.texture.d pOptions) throws IOException {
		super(pTextureManager, pFormat, pStrategy, pOptions);
	}

	@Override
	protected InputStream openStream() throws IOException {
		final InputStream in = a();
		final byte[] header = new byte[16];
		new DataInputStream(in).readFully(header);
		if (header[0] != 'C' || header[1] != 'C' || header[2] != 'Z' || header[3] != '!') {
			in.close();
			throw new IOException("Not a CCZ file.");
		}
		return new InflaterInputStream(in);
	}
}
