/*
 * Keeps the signed-in account and its current truck in the private SharedPreferences file "user"
 * and reads them back. SetUserMessage copies a LoginResponse into that file in one editor commit,
 * taking the truck flagged currentTruck from the truck list. The getters read the file on every
 * call, so they see the latest commit made through any instance, and most also copy the value into
 * a field. The time helpers turn the stored token expiry and server timestamps into epoch
 * milliseconds or a display string.
 */
package com.melratra.ucar.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.melratra.ucar.bean.LoginResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserMessage {

	 private Context context = null;
	 private SharedPreferences user;
	 private boolean isTeamDriver;
	 private String phone;
	 private String token,token_ExpireTime;
	 private String nickname,sex,recommendCode,truckNumber,truckModel,userTrucks;
	 private String avatar;
	 /**
	  * These fields only hold the last value a getter read or a setter assigned; every getter here
	  * returns what the preferences file holds, not these fields.
	  */
	 private long userId,truckId,carId,carAxleId,carBrakeId,carEngineId,carTbridgeId,carDbridgeId,carTransId;
	 private String status,inviteQrcodeUrl,driveLicenceUrl;

	 public UserMessage(Context context){
		 this.context=context;
		 // SetUserMessage and setUserTrucks open the same "user" file again. Within one process
		 // that name gives back the same preferences object, so all reads and writes share one
		 // store.
		 this.user=this.context.getSharedPreferences("user",Context.MODE_PRIVATE);
	 }
	 
	 /**
	  * Nothing reaches storage until the commit at the end, which writes synchronously. Keys not
	  * put here keep their earlier values, such as the truck keys when no truck is flagged
	  * current.
	  */
	 public void SetUserMessage(LoginResponse loginResponse){
		 user = context.getSharedPreferences("user",Context.MODE_PRIVATE);
		 SharedPreferences.Editor editor = user.edit();
		 
		  editor.putString("accessToken", loginResponse.getData().getToken().getAccessToken());//授权token
		  editor.putString("tokenExpireTime", loginResponse.getData().getToken().getTokenExpireTime());//授权TK过期
		  editor.putLong("userId",loginResponse.getData().getUser().getUserId());//用户ID
		  editor.putString("phone", loginResponse.getData().getUser().getPhone());//用户手机号
		  editor.putString("avatar", loginResponse.getData().getUser().getAvatar());//用户头像
		  editor.putString("nickname", loginResponse.getData().getUser().getNickname());//用户昵称
		  editor.putString("sex", loginResponse.getData().getUser().getSex());//用户性别
		  editor.putBoolean("isTeamDriver", loginResponse.getData().getUser().isTeamDriver());//是否车队主
		  editor.putString("teamName", loginResponse.getData().getUser().getTeamName());//车队名称
		  editor.putString("recommendCode", loginResponse.getData().getUser().getRecommendCode());//推荐码
		  // The whole truck list is stored as one JSON string, which getUserTrucks returns as is.
		  editor.putString("userTruck", JsonUtils.toJson(loginResponse.getData().getUserTrucks()));
		  editor.putString("status", loginResponse.getData().getUser().getStatus());
		  editor.putString("inviteQrcodeUrl", loginResponse.getData().getUser().getInviteQrcodeUrl());
		  
		  // The truck list is serialized a second time here so it can be walked as org.json
		  // objects. If parsing fails, array_Truck stays null and no truck is walked.
		  String s_arrayTruck = JsonUtils.toJson(loginResponse.getData().getUserTrucks());
		  JSONArray array_Truck = null;
		try {
			array_Truck = new JSONArray(s_arrayTruck);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		  // 保存当前车辆的信息
		  for (int i = 0; array_Truck != null && i < array_Truck.length(); i++) {
				try {
					JSONObject object_Truck=array_Truck.getJSONObject(i);
					// getBoolean throws when a truck has no currentTruck field, so the catch below
					// skips that truck. If several trucks are flagged, each overwrites the same
					// keys and the last one in the list wins.
					if (object_Truck.getBoolean("currentTruck")) {
						// If a field is missing partway through, the keys already put still go
						// into the commit, while the remaining keys keep their old stored values.
						editor.putLong("truckId", object_Truck.getLong("truckId"));
						editor.putString("truckVin", object_Truck.getString("truckVin"));
						editor.putString("truckNumber", object_Truck.getString("truckNumber"));
						// The JSON field carModel is stored under the key truckModel, which
						// getTruckModel reads.
						editor.putString("truckModel",object_Truck.getString("carModel"));
						editor.putBoolean("currentTruck", object_Truck.getBoolean("currentTruck"));
						editor.putLong("carId", object_Truck.getLong("carId"));
						editor.putLong("carAxleId", object_Truck.getLong("carAxleId"));
						editor.putLong("carBrakeId", object_Truck.getLong("carBrakeId"));
						editor.putLong("carEngineId", object_Truck.getLong("carEngineId"));
						editor.putLong("carDbridgeId", object_Truck.getLong("carDbridgeId"));
						editor.putLong("carTransId", object_Truck.getLong("carTransId"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
		  }
		 
		  editor.commit();
	 }
	 
	 
	 public String getStatus(){
		   return user.getString("status", "");
	   }
	   
	   public void setStatus(String status){
		   this.status=status;
	   }
	   
	   public String getInviteQrcodeUrl(){
		   return user.getString("inviteQrcodeUrl", "");
	   }
	   
	   public void setInviteQrcodeUrl(String inviteQrcodeUrl){
		   this.inviteQrcodeUrl=inviteQrcodeUrl;
	   }
	   
	   public String getDriveLicenceUrl(){
		   return user.getString("driveLicenceUrl", "");
	   }
	   
	   public void setDriveLicenceUrl(String driveLicenceUrl){
		   this.driveLicenceUrl=driveLicenceUrl;
	   }
		
	 
	 public long getCarId(){
		   carId=user.getLong("carId", 0);  
		   return carId;
	   }
	   
	   public void setCarId(long carId){
		   this.carId=carId;
	   }
	   
	   public long getCarAxleId(){
		   carAxleId=user.getLong("carAxleId", 0);  
		   return carAxleId;
	   }
	   
	   public void setCarAxleId(long carAxleId){
		   this.carAxleId=carAxleId;
	   }
	   
	   public long getCarBrakeId(){
		   carBrakeId=user.getLong("carBrakeId", 0);  
		   return carBrakeId;
	   }
	   
	   public void setCarBrakeId(long carBrakeId){
		   this.carBrakeId=carBrakeId;
	   }
	   
	   public long getCarEngineId(){
		   carEngineId=user.getLong("carEngineId", 0); 
		   return carEngineId;
	   }
	   
	   public void setCarEngineId(long carEngineId){
		   this.carEngineId=carEngineId;
	   }
	   
	   public long getCarTbridgeId(){
		   carTbridgeId=user.getLong("carTbridgeId", 0);  
		   return carTbridgeId;
	   }
	   
	   public void setCarTbridgeId(long carTbridgeId){
		   this.carTbridgeId=carTbridgeId;
	   }
	   
	   public long getCarDbridgeId(){
		   carDbridgeId=user.getLong("carDbridgeId", 0);  
		   return carDbridgeId;
	   }
	   
	   public void setCarDbridgeId(long carDbridgeId){
		   this.carDbridgeId=carDbridgeId;
	   }
	   
	   public long getCarTransId(){
		   carTransId=user.getLong("carTransId", 0);  
		   return carTransId;
	   }
	   
	   public void setCarTransId(long carTransId){
		   this.carTransId=carTransId;
	   }
	   
	   
	  public long getTruckId(){
		   truckId=user.getLong("truckId", 0);  
		   return truckId;
	   }
	   
	   public void setTruckId(long truckId){
		   this.truckId=truckId;
	   }
	   
	  public String getTruckVin(){
		   String truckVin =user.getString("truckVin", "");  
		   return truckVin;
	   }
	   
	   public String getToken(){
		   token=user.getString("accessToken", "");  
		   return token;
	   }
	   
	   /**
	    * Returns the raw expiry text as stored; getTokenCurrentTimeStyle parses it into
	    * milliseconds.
	    */
	   public String getTokenExpireTime() {
		   token_ExpireTime=user.getString("tokenExpireTime", "");
		   return token_ExpireTime;
	   }

	   public long getUserId(){
		   userId =user.getLong("userId", -1);  //默认值为-1
		   return userId;
	   }
	   
	   public String getPhone(){
		   phone =user.getString("phone", "");  
		   return phone;
	   }
	   
	   
	   public String getAvatar(){
		   avatar =user.getString("avatar", "");  
		   return avatar;
	   }
	   
	   public String getNickname(){
		   nickname=user.getString("nickname", "");
		   return nickname;
	   }
	   
	   public String getSex(){
		   sex=user.getString("sex", "");
		   return sex;
	   }
	   
	   public boolean isTeamDriver(){
		   isTeamDriver=user.getBoolean("isTeamDriver", false);
		   return isTeamDriver;
	   }
	   
	   public String getRecommendCode(){
		   recommendCode=user.getString("recommendCode", "");
		   return recommendCode;
	   }
	   
	   public String getTruckModel(){
		   truckModel=user.getString("truckModel", "");
		   return truckModel;
	   }
	   
	   public void setTruckModel(String truckModel){
		   this.truckModel=truckModel;
	   }
	   
	   public String getUserTrucks(){
		   userTrucks=user.getString("userTruck","");  
		   return userTrucks;
	   }
	   
	   public void setUserTrucks(String UserTrucks){
		   // Commits only the truck list; the current-truck keys written by SetUserMessage stay as
		   // they were.
		   user = context.getSharedPreferences("user",Context.MODE_PRIVATE);
			 SharedPreferences.Editor editor = user.edit();
			   
			   editor.putString("userTruck", UserTrucks);
			   editor.commit();
	   }
	   
	   public String GetCurrentTruckNumber(){
		    truckNumber=user.getString("truckNumber", "");
		    return truckNumber;
	   }
	   
	   @SuppressLint("SimpleDateFormat")
	   public long getTokenCurrentTimeStyle(){
		    SimpleDateFormat dfReceive = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZ");//设置校验格式
		    // ZZ reads a numeric offset such as +0800 from the text, and that parsed offset fixes
		    // the instant. The zone set here is only the parser's starting zone.
		    dfReceive.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));//设置校验时区
		    Date receiveDate=null;
		    try {
		    	receiveDate = dfReceive.parse(getTokenExpireTime());
			} catch (ParseException e) {
				e.printStackTrace();
			}
		    long cc = receiveDate.getTime();
		    return cc;
	   }
	   
	   /**
	    * Reformats a server timestamp ending in something like .123+0800 into yyyy-MM-dd HH:mm:ss,
	    * dropping milliseconds and offset. dfLocal has no zone set, so the result is in the
	    * device's default time zone. Returns null when the text does not match the pattern.
	    */
	   public String getOrderCreateTime(String orderCreateTime){
		   SimpleDateFormat dfReceive = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZ");//设置校验格式
		    dfReceive.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));//设置校验时区
		    SimpleDateFormat dfLocal = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		    Date receiveDate;
		    String OrderCreateTimeStyle = null;
		    try  {  
		        receiveDate = dfReceive.parse(orderCreateTime);
		        OrderCreateTimeStyle=dfLocal.format(receiveDate);
		    } catch (ParseException e) {  
		            e.printStackTrace();  
		    }  
		    return OrderCreateTimeStyle; 
	   }
	   
	   public long getCurrentTime(){
		   return System.currentTimeMillis(); 
	   }
	   
	   /**
	    * Milliseconds left before the token expires: positive while it is still valid, zero or
	    * negative once it has passed. For example, an expiry 90000 ms after the clock gives 90000,
	    * a minute and a half.
	    */
	   public long getTimeCompare(){
		   long timeDifferent = getTokenCurrentTimeStyle()-getCurrentTime();
		   return timeDifferent;
	   }

	   // The second version's screens read the same account through these (its own keys, set by its screens).
	   public String getId(){
		   // Built from getUserId, so it is "-1" when no user id has been saved.
		   return String.valueOf(getUserId());
	   }

	   public String getRealname(){
		   // Falls back to the stored nickname when no realname key exists.
		   return user.getString("realname", getNickname());
	   }

	   public String getHeaderImg(){
		   // Falls back to the stored avatar when no headerImg key exists.
		   return user.getString("headerImg", getAvatar());
	   }

	   /**
	    * The second version's current truck (JSON, as its truck list stores it). The first
	    * version's log-in keeps a flag under the same key: that is no truck of the second's.
	    */
	   public String getCurrentTruck(){
		   // Read through getAll because getString would throw ClassCastException when the key
		   // holds the Boolean that SetUserMessage writes. Any value that is not a String, or no
		   // value at all, gives an empty string.
		   Object truck = user.getAll().get("currentTruck");
		   return truck instanceof String ? (String) truck : "";
	   }

	   public String getcashPassword(){
		   return user.getString("cashPassword", "");
	   }
    
}
