package app.state;

public abstract class StateBase {
   public final kotlin.collections.ArrayDeque queue;
   /**
    * Starts at 0 for every variant; the constructor never sets it.
    */
   public int count;

   public StateBase(int variant) {
      // Both variants start with a fresh empty queue.
      if (variant != 1) {
         this.queue = new kotlin.collections.ArrayDeque<>();
         return;
      }
      this.queue = new kotlin.collections.ArrayDeque<>();
   }
}
