/*
 * Holds one face record's identifiers, position and size, each as a String that starts empty and
 * is stored unchecked by its setter.
 */
package com.zendavel.qdk.qtshttpapi.photostation;

public class FaceItem {

	/**
	 * Empty; all fields keep their empty-string defaults until set.
	 */
	public FaceItem(){

	}

	String name ="";
	String FaceId = "";
	String iPictureId= "";
	String NameId= "";
	/**
	 * Coordinates and size are strings, not numbers: callers must parse them, and an unset value
	 * is the empty string rather than zero, so parsing it as an integer would throw.
	 */
	String X= "";
	String Y="";
	String Width= "";
	String Height= "";
	String GroupId= "";

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public void setFaceId(String FaceId){
		this.FaceId = FaceId;
	}

	public String getFaceId(){
		return FaceId;
	}

	public void setIPictureId(String iPictureId){
		this.iPictureId = iPictureId;
	}

	public String getIPictureId(){
		return iPictureId;
	}

	public void setNameId(String NameId){
		this.NameId = NameId;
	}

	public String getNameId(){
		return NameId;
	}

	public void setX(String X){
		this.X = X;
	}

	public String getX(){
		return X;
	}

	public void setY(String Y){
		this.Y = Y;
	}

	public String getY(){
		return Y;
	}

	public void setWidth(String Width){
		this.Width = Width;
	}

	public String getWidth(){
		return Width;
	}

	public void setHeight(String Height){
		this.Height = Height;
	}

	public String getHeight(){
		return Height;
	}

	public void setGroupId(String GroupId){
		this.GroupId = GroupId;
	}

	public String getGroupId(){
		return GroupId;
	}

}
