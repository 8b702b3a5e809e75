/*
 * Holds a list of task id strings in a package-private field, so only classes in this package can
 * read it.
 */
package com.fenvitia.freighthelper.bean.eventbus;

import java.util.ArrayList;

public class TaskStateUpdateEvent {
	ArrayList<String> taskIdList;
	public TaskStateUpdateEvent(ArrayList<String> taskIdList) {
		super();
		this.taskIdList = taskIdList;
	}
	
	

}
