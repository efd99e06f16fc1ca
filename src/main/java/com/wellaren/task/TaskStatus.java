/*
 * The stages a BackgroundTask passes through: execute sets RUNNING, and the main-thread post
 * before onPostExecute sets FINISHED.
 */
package com.wellaren.task;

public enum TaskStatus {
	PENDING, RUNNING, FINISHED
}
