package app.settings;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.builtins.DefaultBuiltIns;

public final class DefaultSettings extends Lambda implements Function0 {
   public static final DefaultSettings INSTANCE;

   public DefaultSettings() {
      super(0);
   }

   @Override
   public final Object invoke() {
      // Fetches the lazy DefaultBuiltIns instance on each call instead of storing it here.
      return DefaultBuiltIns.Companion.getInstance();
   }

   static {
      DefaultSettings instance = new DefaultSettings();
      INSTANCE = instance;
   }
}
