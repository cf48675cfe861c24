/*
 * Shared StateBase instance built through variant 0, starting with an empty queue and a zero
 * count.
 */
package app.state;

public final class ZeroState extends StateBase {
   public static final ZeroState ZERO = new ZeroState();

   public ZeroState() {
      super(0);
   }
}
