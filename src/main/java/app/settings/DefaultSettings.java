package app.settings;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import ve.g_2;

public final class DefaultSettings extends Lambda implements Function0 {
   public static final DefaultSettings INSTANCE;

   public DefaultSettings() {
      super(0);
   }

   @Override
   public final Object invoke() {
      // Fetches the value of g_2.f on each call instead of storing it here.
      return (g_2)g_2.f.getValue();
   }

   static {
      DefaultSettings instance = new DefaultSettings();
      INSTANCE = instance;
   }
}
