/* Stand-in for the AndEngine game engine (no GL, no pixels), written from this project's calls; the shrunk names are the ones the app uses. */
package org.andengine.opengl.vbo;

/** Vertex buffer manager that sprites are built with; this stand-in draws no vertices. */
public class VertexBufferObjectManager {
}
