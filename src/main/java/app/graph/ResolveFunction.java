/*
 * Function bound to one GraphNode; invoke casts its argument to Message, so other types throw
 * ClassCastException, then returns GraphNode.resolve.
 */
package app.graph;

import app.function.UnaryFunction;
import app.messaging.Message;

class ResolveFunction implements UnaryFunction {
   private final GraphNode node;

   public ResolveFunction(GraphNode node) {
      this.node = node;
   }

   @Override
   public Object invoke(Object message) {
      return GraphNode.resolve(this.node, (Message)message);
   }
}
