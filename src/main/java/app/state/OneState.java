/*
 * Shared StateBase instance built through variant 1, starting with an empty queue and a zero
 * count.
 */
package app.state;

public final class OneState extends StateBase {
   public static final OneState ONE = new OneState();

   public OneState() {
      super(1);
   }
}
