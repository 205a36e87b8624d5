/*
 * Producer bound to one GraphNode; each invoke returns a fresh GraphNode.createResult call.
 */
package app.graph;

import app.function.Producer;

class ResultSupplier implements Producer {
   private final GraphNode node;

   public ResultSupplier(GraphNode node) {
      this.node = node;
   }

   @Override
   public Object invoke() {
      return GraphNode.createResult(this.node);
   }
}
