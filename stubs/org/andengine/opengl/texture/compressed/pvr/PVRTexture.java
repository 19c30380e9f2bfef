/* Stand-in for the AndEngine game engine (no GL, no pixels), written from this project's calls; the shrunk names are the ones the app uses. */
package org.andengine.opengl.texture.compressed.pvr;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/** PVR texture: its size comes from the legacy 52-byte PVR header of the stream a(). */
public abstract class PVRTexture extends org.andengine.opengl.texture.a_2 {

	public enum PVRTextureFormat {
		RGB_565, RGBA_8888, RGBA_4444
	}

	public PVRTexture(org.andengine.opengl.texture.c pTextureManager, PVRTextureFormat pFormat, org.andengine.opengl.texture.compressed.pvr.a.a pStrategy, org.andengine.opengl.texture.d pOptions) throws IOException {
		super(pTextureManager, pOptions);
		final byte[] header = new byte[52];
		try (InputStream in = openStream()) {
			new DataInputStream(in).readFully(header);
		}
		if (header[44] != 'P' || header[45] != 'V' || header[46] != 'R' || header[47] != '!') {
			throw new IOException("Not a PVR texture.");
		}
		this.height = littleEndian(header, 4);
		this.width = littleEndian(header, 8);
	}

	private static int littleEndian(byte[] data, int offset) {
		return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8 | (data[offset + 2] & 0xFF) << 16 | (data[offset + 3] & 0xFF) << 24;
	}

	/** @return the stream of the PVR data */
	protected InputStream openStream() throws IOException {
		return a();
	}

	/** @return the stream of the texture file */
	protected abstract InputStream a() throws IOException;
}
