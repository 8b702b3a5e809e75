/*
 * Holds suggestion POIs and an error message, and can travel through an Android Parcel. The Parcel
 * constructor must read the fields in the same order that writeToParcel writes them.
 */
package com.belbetra.mapapi.search.suggest;

import android.os.Parcel;
import android.os.Parcelable;

import com.belbetra.mapapi.model.PoiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggest检索返回结果
 */
public class SuggestionResult implements Parcelable{

    private List<PoiInfo> pois = new ArrayList<PoiInfo>();
    /**错误描述信息*/
    public String errorMsg = "";
    
    /**
     * Copies the given entries into this object's own list, so later changes to the argument don't
     * affect it; a null argument leaves the list empty.
     */
    public void setSuggestions(List<PoiInfo> pois){
        if(this.pois == null){
            this.pois = new ArrayList<PoiInfo>();
        }
        this.pois.clear();
        if(pois != null){
            this.pois.addAll(pois);
        }
    }
    /**
     * 获取Suggestion返回结果
     * @return Suggestion返回结果列表
     */
    public List<PoiInfo> getSuggestions(){
        // Returns the internal list itself, so callers that modify it change this result.
        return pois;
    }
    
    @Override  
    public int describeContents() {  
        return 0;  
    }  
  
    @Override  
    public void writeToParcel(Parcel dest, int flags) {  
        // The list is written before the message, and the Parcel constructor reads them in that
        // same order.
        dest.writeList(pois);
        dest.writeString(errorMsg);
    }  
      

    public SuggestionResult(){
        
    }
    
    public SuggestionResult(Parcel in){
        
        // PoiInfo's class loader lets readArrayList rebuild the list's elements.
        pois = in.readArrayList(PoiInfo.class.getClassLoader());
        errorMsg = in.readString();  
    }
    public static final Parcelable.Creator<SuggestionResult> CREATOR = new Parcelable.Creator<SuggestionResult>() {  
    public SuggestionResult createFromParcel(Parcel in) {  
        return new SuggestionResult(in);  
        }  
        
    public SuggestionResult[] newArray(int size) {  
        return new SuggestionResult[size];  
        }  
   };  
}
