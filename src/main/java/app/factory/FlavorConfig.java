/*
 * Builds a fixed configuration holding a brand, an environment code and a pair of keys. The build
 * configuration's getters are called, but their results are ignored. The environment code comes
 * from looking up the name production, and both keys are then chosen by that code's ordinal.
 */
package app.factory;


import kotlin.jvm.internal.Intrinsics;

import app.buildconfig.FlavorBuildConfig;


import kotlin.NoWhenBranchMatchedException;

public final class FlavorConfig {
   public final String brand;

   public final String primaryKey;

   public final String secondaryKey;
   public final int environment;

   public FlavorConfig(FlavorBuildConfig flavorBuildConfig) {
      Intrinsics.checkNotNullParameter(flavorBuildConfig, "flavorBuildConfig");

      // Return values are not used; the values below are fixed for this build
      flavorBuildConfig.getFlavor();
      this.brand = "examplepaper";
      flavorBuildConfig.getEnvironment();
      // Both keys below depend only on this value, so changing the name here changes which key
      // pair is chosen.
      this.environment = EnvironmentTypes.fromName("production");
      String primary;
      // Only ordinals 0 and 1 have a key; any other value makes the constructor throw
      // NoWhenBranchMatchedException.
      switch (EnumOrdinals.ordinal(this.environment)) {
         case 0:
            primary = "YOUR_PRIMARY_KEY_0";
            break;
         case 1:
            primary = "YOUR_PRIMARY_KEY_1";
            break;
         default:
            throw new NoWhenBranchMatchedException();
      }

      this.primaryKey = primary;
      String secondary;
      // Uses the same ordinal as the first switch, so for a given ordinal the primary and
      // secondary keys come from the same case, 0 or 1.
      switch (EnumOrdinals.ordinal(this.environment)) {
         case 0:
            secondary = "YOUR_SECONDARY_KEY_0";
            break;
         case 1:
            secondary = "YOUR_SECONDARY_KEY_1";
            break;
         default:
            throw new NoWhenBranchMatchedException();
      }

      this.secondaryKey = secondary;
   }
}
