package app.state;

public abstract class StateBase {
   public final ud.k_2 queue;
   /**
    * Starts at 0 for every variant; the constructor never sets it.
    */
   public int count;

   public StateBase(int variant) {
      // Both variants start with a fresh empty queue.
      if (variant != 1) {
         this.queue = new ud.k_2<>();
         return;
      }
      this.queue = new ud.k_2<>();
   }
}
