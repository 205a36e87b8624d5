/*
 * Producer holding one Holder.HolderItem; each invoke returns Holder.HolderItem.produce applied to
 * it.
 */
package app.graph;

import app.function.Producer;

class HolderSupplier implements Producer {
   private final Holder.HolderItem item;

   public HolderSupplier(Holder.HolderItem item) {
      this.item = item;
   }

   @Override
   public Object invoke() {
      return Holder.HolderItem.produce(this.item);
   }
}
