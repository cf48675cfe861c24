/*
 * An immutable bundle of ten type flags and links, in which outer, lowerBound and upperBound point
 * to other TypeAttributes. The constructor's defaultsMask lets a caller pass placeholder arguments
 * and have chosen ones replaced before the fields are set.
 */
package app.codegen;

public final class TypeAttributes {
   public final boolean isPublic;
   public final boolean isInternal;
   public final boolean isLocal;
   public final boolean isRaw;
   public final boolean isDefinitelyNotNull;
   public final TypeAttributes outer;
   public final boolean isFlexible;
   public final TypeAttributes lowerBound;
   public final TypeAttributes upperBound;
   public final boolean isMarked;
   /**
    * Mask 988 leaves bits 1, 2 and 32 clear, so DEFAULT keeps the passed false flags and the inner
    * instance as outer. Bits 128 and 256 then also make the inner instance its lower and upper
    * bound, and bit 64 makes it flexible. The inner instance, with mask 1023, is public, internal
    * and flexible, with no outer and no bounds.
    */
   public static final TypeAttributes DEFAULT = new TypeAttributes(false, false, false, false, false, new TypeAttributes(false, false, false, false, false, (TypeAttributes)null, false, (TypeAttributes)null, (TypeAttributes)null, false, 1023), false, (TypeAttributes)null, (TypeAttributes)null, false, 988);

   // Each set bit in defaultsMask replaces the matching argument with its default value.
   public TypeAttributes(boolean isPublic, boolean isInternal, boolean isLocal, boolean isRaw, boolean isDefinitelyNotNull, TypeAttributes outer, boolean isFlexible, TypeAttributes lowerBound, TypeAttributes upperBound, boolean isMarked, int defaultsMask) {
      if ((defaultsMask & 1) != 0) {
         isPublic = true;
      }

      if ((defaultsMask & 2) != 0) {
         isInternal = true;
      }

      if ((defaultsMask & 4) != 0) {
         isLocal = false;
      }

      if ((defaultsMask & 8) != 0) {
         isRaw = false;
      }

      if ((defaultsMask & 16) != 0) {
         isDefinitelyNotNull = false;
      }

      if ((defaultsMask & 32) != 0) {
         outer = null;
      }

      if ((defaultsMask & 64) != 0) {
         isFlexible = true;
      }

      // Bits 128 and 256 copy outer after bit 32 may already have cleared it. A mask with both 32
      // and 128 set therefore gives a null lowerBound even when a non-null outer was passed.
      if ((defaultsMask & 128) != 0) {
         lowerBound = outer;
      }

      if ((defaultsMask & 256) != 0) {
         upperBound = outer;
      }

      if ((defaultsMask & 512) != 0) {
         isMarked = false;
      }

      this.isPublic = isPublic;
      this.isInternal = isInternal;
      this.isLocal = isLocal;
      this.isRaw = isRaw;
      this.isDefinitelyNotNull = isDefinitelyNotNull;
      this.outer = outer;
      this.isFlexible = isFlexible;
      this.lowerBound = lowerBound;
      this.upperBound = upperBound;
      this.isMarked = isMarked;
   }
}
