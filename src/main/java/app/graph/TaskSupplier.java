/*
 * Producer capturing a TaskRunner and Key; the run via TaskRunner.runForKey is deferred until each
 * invoke.
 */
package app.graph;

import app.function.Producer;
import app.keys.Key;

class TaskSupplier implements Producer {
   private final TaskRunner runner;
   private final Key key;

   public TaskSupplier(TaskRunner runner, Key key) {
      this.runner = runner;
      this.key = key;
   }

   @Override
   public Object invoke() {
      return TaskRunner.runForKey(this.runner, this.key);
   }
}
