/*
 * Immutable error-info value that carries one enhance factor and compares by that int alone.
 */
package app.enhance;

import state.ErrorInfo;

public final class EnhanceImageFactor implements ErrorInfo {
   public final int factor;

   public EnhanceImageFactor(int factor) {
      this.factor = factor;
   }

   @Override
   public int hashCode() {
      return Integer.hashCode(this.factor);
   }

   @Override
   public boolean equals(Object other) {
      // The same reference is equal at once. Otherwise only another EnhanceImageFactor with the
      // same factor matches: factor 2 equals factor 2 but not 4, and hashCode follows the same
      // int.
      if (this != other) {
         if (other instanceof EnhanceImageFactor) {
            EnhanceImageFactor that = (EnhanceImageFactor)other;
            if (this.factor == that.factor) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public String toString() {
      return "EnhanceImage(factor=" + this.factor + ')';
   }
}
