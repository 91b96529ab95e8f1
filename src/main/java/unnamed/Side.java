/*
 * Names the two edges, top and bottom, that a Bounds records as its side.
 */
package unnamed;

public enum Side {
  TOP(0),
  BOTTOM(1);

  Side(int index) {
  }
}
