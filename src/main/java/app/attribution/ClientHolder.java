/*
 * Holds one shared TaskQueue in a static field, created at class load.
 */
package app.attribution;

import app.task.TaskQueue;

public class ClientHolder {

	public static final TaskQueue client = new TaskQueue();
}
