/* Stand-in for the AndEngine game engine (no GL, no pixels), written from this project's calls; the shrunk names are the ones the app uses. */
package org.andengine.util.d;

/** Modifier of an item over a duration. */
public interface d<T> {

	/** @return the duration in seconds */
	float b();

	/**
	 * Advances the modifier on its item.
	 * @return whether it is finished
	 */
	boolean update(float pSecondsElapsed, T pItem);

	/** Listener of a modifier. */
	interface a<T> {

		/** The modifier started on the item. */
		void a(T pItem);

		/** The modifier finished on the item. */
		void a(d<T> pModifier, T pItem);
	}
}
