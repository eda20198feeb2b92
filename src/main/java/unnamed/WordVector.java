/*
 * Subclass of java.util.Vector that adds no members, so it behaves exactly like a Vector under its
 * own type name.
 */
package unnamed;

import java.util.Vector;

public final class WordVector extends Vector{
}
