/*
 * Maps one message row to the xUtils table MyEmailInfo, with each remaining field stored in a
 * column of the same name.
 */
package com.soltevik.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table (name="MyEmailInfo")
public class MyEmailInfo implements Serializable {
  
   private static final long serialVersionUID = 1L;
   // Id is the primary key, and with auto-increment turned off it is not generated; it must be set
   // before the row is saved, through setId or the five-argument constructor.
   @Id @NoAutoIncrement
   private String Id;
   @Column (column="Content")
   private String Content;
   @Column (column="Title")
   private String Title;
   @Column (column="EditTime")
   private String EditTime;
   @Column (column="State")
   private String  State;
   
   // Declared explicitly because the five-argument constructor below would otherwise remove Java's
   // implicit no-arg one.
   public MyEmailInfo(){
    
   }
   
  
public String getId() {
	return Id;
}
public void setId(String id) {
	Id = id;
}
public String getContent() {
	return Content;
}
public void setContent(String content) {
	Content = content;
}
public String getTitle() {
	return Title;
}
public void setTitle(String title) {
	Title = title;
}
public String getEditTime() {
	return EditTime;
}
public void setEditTime(String editTime) {
	EditTime = editTime;
}
public String getState() {
	return State;
}
public void setState(String state) {
	State = state;
}
public MyEmailInfo(String id, String content, String title, String editTime,
		String state) {
	super();
	Id = id;
	Content = content;
	Title = title;
	EditTime = editTime;
	State = state;
}
   
   
}
