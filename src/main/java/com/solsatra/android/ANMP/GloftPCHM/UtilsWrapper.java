/*
 * Static helpers that the game calls for configuration, device identity, permissions and legal
 * links, with all state kept in static fields shared across calls. Configuration comes from an
 * encrypted raw resource that is decrypted once into contentLines, parsed into the properties
 * table on the first lookup, and then served by getAppProperty with placeholder substitution. A
 * second encrypted payload supplies the codes cached by the getDynamic getters; it is read from
 * preferences, a raw resource or a system-installed package, and a dialog whose only button kills
 * the process appears when it cannot be read. Device details and the stored age and gender gates
 * feed the query strings of the privacy, terms and license links. setContext should be given an
 * Activity first, because several methods read appContext directly or cast it to Activity.
 */
package com.solsatra.android.ANMP.GloftPCHM;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.solsatra.android.ANMP.GloftPCHM.GLUtils.DefReader;
import com.solsatra.android.ANMP.GloftPCHM.GLUtils.Device;
import com.solsatra.android.ANMP.GloftPCHM.GLUtils.SUtils;

import dalvik.system.PathClassLoader;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

/**
 * Holds only static members, so every caller shares the same cached properties, codes, permission
 * flags and identifiers for the life of the process.
 */
@SuppressWarnings("deprecation")
@SuppressLint("NewApi")
public class UtilsWrapper {
	/**
	 * Together with useRawResource, picks the branch in getAppProperty: when both are false,
	 * values come from string resources; otherwise they come from the decrypted content file.
	 */
	public static boolean useMetaInfServices = false;
	public static boolean useRawResource = true;
	/**
	 * The three codes below start as null, which the getDynamic getters use as a sign that
	 * SetValuesNIH has not yet filled them.
	 */
	public static String igpCode;
	public static String ggiCode;
	public static String productId;
	public static String platformId;
	/**
	 * Built in SetValuesNIH as product id, ggi code, version, platform id and shop, joined by
	 * colons.
	 */
	public static String productInfo;
	/**
	 * Decrypted lines of the raw "hdv" resource; null until DecryptValuesContent runs, and
	 * getValueOfParameterContentFile depends on it being filled already.
	 */
	public static String[] contentLines;
	
	/**
	 * Key/value table parsed from contentLines; LoadServices fills it only while it is empty, so
	 * it is loaded once per process.
	 */
	public static Hashtable properties = new Hashtable();
	private static Context appContext=null;
    /**
     * Used as the key when SetValuesNIH decrypts the injected values.
     */
    public static String defaultTag ="AGMP";

	/**
	 * In-memory cache for getHDIDFV; an empty string means not loaded yet.
	 */
	protected static String hdidfv = "";
	protected static String hdidfvVersion = "";
	/**
	 * The value "-1" means unset; the link builders add user_age and gender only when it has
	 * changed.
	 */
	public static String userAge = "-1";
	public static String userGender = "";
	protected static String ageGate = "";
	protected static String genderGate = "";
	public static String marketingSite = "";

	/**
	 * Key passed to DefReader when DecryptValuesContent decrypts the content file.
	 */
	public static String contentKey = "CONTENT_KEY_PLACEHOLDER";
	
	//SOLSATRA ANDROID LANGUAGES SUPPORT
	public static final String[] languageCodes = {"EN", "DE", "FR", "IT", "SP", "BR", "PT", "JP", "CN", "KR", "RU", "TR", "PL", "CZ", "NL", "TH", "VI", "AR", "ID", "ZT", "SC", "ZH", "ES_LATAM"};
	/**
	 * Index into languageCodes; 0 selects "EN" and is also the fallback in setGameLanguage.
	 */
	public static int languageIndex = 0;

	//permission:
    public static boolean hasPhonePermission=false;
 	public static boolean hasLocationPermission=false;
 	public static boolean hasStoragePermission=false;
    public static boolean hasReadStoragePermission=false;
 	public static boolean hasSmsPermission=false; 
 	public static boolean hasReadSmsPermission=false;
 	public static boolean hasReceiveSmsPermission=false;
 	public static boolean hasAccountPermission=false;
 	public static boolean hasCameraPermission=false;
 	public static int phonePermissionStatus =0;
 	public static int locationPermissionStatus =0;
 	public static int storagePermissionStatus =0;
 	public static int readStoragePermissionStatus =0;
 	public static int smsPermissionStatus =0;
 	public static int readSmsPermissionStatus =0;
 	public static int receiveSmsPermissionStatus =0;
 	public static int accountPermissionStatus =0;
 	public static int cameraPermissionStatus =0;
 	/**
 	 * Set before the permission screen starts and polled by checkAndRequestPermission, which waits
 	 * until something clears it.
 	 */
 	public static boolean permissionRequestPending = false;
 	public static boolean smsPhoneInRequest = false; 
	/**
	 * Starts at -1; getGoogleAdIdStatus reports 0 only when this is exactly 0.
	 */
	public static int googleAdIdStatus = -1; 
	/**
	 * Stores the context that later code casts to Activity (CheckInjectedValues, getAppProperty)
	 * or uses for resources and telephony, so an Activity should be passed here.
	 */
	public static void setContext(Context pcontext){
		appContext = pcontext;
	}
	/**
	 * Returns the SUtils application context, not appContext, so the two can differ.
	 */
	public static Context getContext() {
		return SUtils.getApplicationContext();	
	}
	public static Activity getActivity() {
		return SUtils.getActivity();	
	}
	/**
	 * Returns "" rather than null when neither appContext nor MainActivity.currentActivity is an
	 * Activity. The two-argument overload returns null for a blank key or a non-Activity object.
	 */
	public static String getAppProperty(String s) {	
		// Prefers appContext and falls back to MainActivity.currentActivity, passing whichever is
		// an Activity to the two-argument overload.
		if(appContext!=null && appContext instanceof Activity){
			return getAppProperty(appContext,s);
		}else if(MainActivity.currentActivity!=null && MainActivity.currentActivity instanceof Activity){
			return getAppProperty(MainActivity.currentActivity,s);
		}else{
			return "";
		}
	}
	
	@SuppressLint("NewApi")
	public static String getAppProperty(Object obj, String s) {
		
        // Blank or null keys return null before any loading is done.
        if (s == null || s.trim().length() == 0) {
            return null;
        }
        try {	
		    if( !(obj instanceof Activity))
			    return null;
		    Activity activity = (Activity) obj;
		 
		    // This key is answered live from telephony and locale via getUserCountryInfo,
		    // uppercased, and never read from the table; a failure there is caught below and gives
		    // null.
		    if (s.compareTo("microedition.locale.usercountry") == 0) {
		       return getUserCountryInfo().toUpperCase(); 
		    }
		 
		    // Dashes become underscores only for the string-resource branch, because resource
		    // names cannot hold '-'; the file branch looks keys up exactly as given.
		    if (!useMetaInfServices && !useRawResource)
			   s = s.replace("-", "_");
		
			if (!useMetaInfServices && !useRawResource) {
				// getIdentifier returns 0 when no string resource has that name, which maps to a
				// null result.
				int i = activity.getResources().getIdentifier(s, "string",
						activity.getPackageName());
				
				if (i == 0) {
					return null;
				} else {
					return activity.getResources().getString(i);
				}			
				
			} else // loading from file
			{	
                // Both calls go through LoadServices, which does not read its path argument and
                // returns at once once properties is non-empty, so the table is parsed a single
                // time whichever flag is set.
                if(useRawResource)
            	    LoadServices(activity, "res/raw/hdv.bin");
    		
			    if(useMetaInfServices)
            	    LoadServices(activity, "META-INF/services/Game");
            		
			    // A key that is present but holds a blank value returns that blank value, while an
			    // absent key returns null.
			    if (properties.containsKey(s)) {
				
				String returnValue = (String) properties.get(s);
				
				if(returnValue != null && returnValue.trim().length()>0){
				// The placeholder is filled by a nested lookup of GAME-IGP-CODE and left as it is
				// when that lookup is blank or null.
				if (returnValue.contains("XXXX_GAME_IGP_CODE")) {
					String igpCode = getAppProperty(obj, "GAME-IGP-CODE");
					if (igpCode != null && igpCode.trim().length()>0)
					{
						returnValue = returnValue.replace("XXXX_GAME_IGP_CODE", igpCode);
					}
				}
				
				// The placeholder is replaced by the package versionName from getVersionGame; for
				// example a stored value containing XXXX_VERSION becomes one containing "1.2.0" if
				// that is the versionName.
				if (returnValue.contains("XXXX_VERSION")) {
					String appVersion = getVersionGame();
					if (appVersion != null && appVersion.trim().length()>0)
					{
						returnValue = returnValue.replace("XXXX_VERSION", appVersion);
					}
				
				}
				}
								
				Log("getAppProperty", s + ": " + returnValue);
				return (returnValue);

			} else {
				return null;
			}
			}
		}
        catch (Exception e) 
        {
        	return null;
        }
		
	}
	/**
	 * Decrypts the whole raw "hdv" text with contentKey and splits it on runs of CR/LF, so blank
	 * lines are dropped; "A: 1\r\n\r\nB: 2" gives ["A: 1", "B: 2"]. Any failure in reading or
	 * decrypting propagates to the caller.
	 */
	public static void DecryptValuesContent()
	{
		String readFile=readContentFile();
		contentLines=DefReader.getInstance().decrypt(readFile, contentKey).split("(\\r?\\n|\\r)+");		
		for (int i=0;i<contentLines.length;i++)
		{
			contentLines[i]=contentLines[i].replace("\n", "");
			contentLines[i]=contentLines[i].replace("\r", "");
		}							
	}
	/**
	 * Decrypts on first use only and returns a fresh list copy each time, so callers may change
	 * the list without touching contentLines.
	 */
	public static ArrayList<String>getAllValuesContentFile()
	{
		if(contentLines==null)DecryptValuesContent();	
		return new ArrayList<String>(Arrays.asList(contentLines));		
	}
	/**
	 * Returns the text after the first ": " of the first line that contains the parameter
	 * anywhere, so "SHOP" also matches a "GAME-SHOP: x" line and yields "x". When ": " is missing,
	 * indexOf gives -1 and the result starts at index 1 of the line. contentLines must already be
	 * filled.
	 */
	public static String getValueOfParameterContentFile(String parameter)
	{	
		for (int i=0;i<contentLines.length;i++)
		{			
			if (contentLines[i].contains(parameter))
			{
				return contentLines[i].substring(contentLines[i].indexOf(": ")+2, contentLines[i].length());
			}
		}
		return null;		
	}
	public static String readContentFile()
	{
	// The resource is looked up by name; if it is absent, getIdentifier gives 0 and
	// openRawResource throws, which is not caught here.
	int id=getContext().getResources().getIdentifier("hdv","raw",getContext().getPackageName());
		InputStream inputStream=getContext().getResources().openRawResource(id);		
		ByteArrayOutputStream byteInput=new ByteArrayOutputStream();
		int i;
		try {
		    // Reads one byte at a time until -1; an IOException keeps whatever was read so far and
		    // skips close.
		    i=inputStream.read();
			while (i!=-1)
			{
				byteInput.write(i);
				i=inputStream.read();
			}
			inputStream.close();
			} catch (IOException e) {
		}		 
		// Bytes are decoded with the platform default charset.
		return byteInput.toString();
	}
	
	/**
	 * Fills properties from the decrypted content lines; the service argument is not used, and the
	 * early return keeps the table from being loaded twice.
	 */
	private static void LoadServices(Object obj, String service) {
		
		if(properties.size() > 0)
			return;
		
		Enumeration<String> lines = null;
				
		try {
			
		    // A failure here leaves lines null, and the loop below then throws inside its own try,
		    // so properties stays empty and the next lookup tries again.
		    lines = Collections.enumeration(getAllValuesContentFile());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		   
		try {
			   	while (lines.hasMoreElements())	
			   	{
				  // Lines are trimmed before parsing, so leading spaces never reach the key.
				  parseJadProperty(lines.nextElement().trim());
			   }
			   
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		{
			
			// keys() and elements() of a Hashtable are walked together, relying on both
			// enumerating in the same bucket order.
			Enumeration<?> keys = properties.keys();
			
			Enumeration<?> values = properties.elements();
			String str = "";
			while(keys.hasMoreElements())
			{
				String tx = (String) keys.nextElement();
				String txt =(String) values.nextElement();
				str+= tx+ "^:^" + txt;
			}
			
		}
		
	}


	/**
	 * Reads a UTF-8 properties stream line by line through parseLine until it signals end of
	 * stream with a negative number; streams are closed in finally and IO errors are swallowed.
	 */
	private static void parse(URL resource) {
		/* open the stream and put it into BufferedReader */
		BufferedReader br = null;
		int lineno = 1;
		InputStream fileStream = null;
		try {
		   fileStream = resource.openStream();
		   br = new BufferedReader(new InputStreamReader(fileStream,"utf-8"));

		  /* Loop through the properties file line by line */
		  do{
		  lineno = parseLine(br, lineno);
		  
		  }while(lineno>=0);

		} catch (IOException e) {
		} finally {
			
		   try {
		      if (br != null) br.close();
		      if(fileStream != null) fileStream.close();
		    } catch (IOException e) {
		    }
		}
	}
	
	
	 /**
	  * Returns -1 at end of stream and otherwise the next line number; blank lines are skipped
	  * without parsing, and an IOException still advances the count.
	  */
	 private static int parseLine(BufferedReader br, int lineno) { 


		  String line;
		  try {
		     line = br.readLine();
		     if(line == null) return -1;
		     line = line.trim();
		     if(line.length() == 0) return lineno+1;
		     
		     parseJadProperty(line);
		    
		  } catch (IOException e) {
		  }

		  return lineno+1;
		 }

		
	 	/**
	 	 * Splits at the first colon, so "MIDlet-Version: 1.2.3" stores key "MIDlet-Version" with
	 	 * value "1.2.3", and "a: b:c" stores value "b:c". Lines with no colon, or a colon at
	 	 * position 0, are ignored; a repeated key overwrites the earlier value.
	 	 */
	 	private static void parseJadProperty(String line) {
			// Get the key part
			int col = line.indexOf(":");
			if(col > 0) {
				properties.put(line.substring(0, col).trim(),
						line.substring(col + 1).trim());		   
			} 
			
		}

		
		/**
		 * Each of these getters returns the cached code, or runs SetValuesNIH and returns whatever
		 * it left, which stays null if decoding failed, so every later call tries again.
		 */
		public static String getDynamicPlatformID()
		{
			if(platformId != null)
				return	platformId;	
			
			SetValuesNIH();
			return	platformId;
		}

		public static String getDynamicIGPCODE()
		{
			if(igpCode != null)
				return	igpCode;		
			SetValuesNIH();
			return	igpCode;
		}
		public static String getDynamicGGICode()
		{
			if(ggiCode != null)
				return	ggiCode;
			
			SetValuesNIH();
			return	ggiCode;
		}
		/**
		 * Decodes the injected payload into igpCode, ggiCode and platformId, then builds productId
		 * and productInfo from app properties. Any exception, such as fewer than three parts, is
		 * swallowed and shows no dialog.
		 */
		public static void SetValuesNIH()
		{
			try{
				String CheckInjectedValues= CheckInjectedValues();
				boolean hasNoInjectedValues = TextUtils.isEmpty(CheckInjectedValues);
				if(!hasNoInjectedValues){
					// The decrypted text must hold at least three colon-separated parts, each of
					// the form prefix_value; for example "a_X:b_Y:c_Z" gives igp X, ggi Y and
					// platform Z. Only the piece after the first underscore is kept.
					String [] gpidCodesn = DefReader.getInstance().decrypt(CheckInjectedValues, defaultTag).split(":");
					igpCode= gpidCodesn[0].split("_")[1];
					ggiCode= gpidCodesn[1].split("_")[1];
					platformId= gpidCodesn[2].split("_")[1];
					productId = getDynamicProdictID();
					productInfo = productId+":"+ggiCode+":"+UtilsWrapper.getAppProperty(UtilsWrapper.getActivity(),"MIDlet-Version")+":"+UtilsWrapper.getAppProperty(UtilsWrapper.getActivity(),"GAME-PLATFORM-ID")+":"+UtilsWrapper.getAppProperty(UtilsWrapper.getActivity(),"GAME-SHOP");
					
					// Rechecks after decoding, so a payload that decodes to an empty code also
					// leads to the dialog.
					hasNoInjectedValues = TextUtils.isEmpty(igpCode)||TextUtils.isEmpty(ggiCode)||TextUtils.isEmpty(platformId);					
				}
			
				if(hasNoInjectedValues){//show dialog to user
					// The dialog is built on the UI thread of the current activity; it cannot be
					// cancelled or dismissed by touching outside, and OK ends the process.
					UtilsWrapper.getActivity().runOnUiThread(new Runnable() {			
					public void run() {
					AlertDialog mAlertDialog = new AlertDialog.Builder(getActivity())
					.setTitle("title")
					.setMessage("message")
					.setCancelable(false)
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								android.os.Process.killProcess(android.os.Process.myPid());
								}
							}).create();
					
					mAlertDialog.setCanceledOnTouchOutside(false);
					mAlertDialog.show();
					}
					});    				    	
				   }				
			} catch (Exception e) {}
		}
		/**
		 * Returns the stored payload if there is one; otherwise, while canCheckInjectedValues
		 * allows it, it tries the raw "nih" resource and then a matching APK under /system/app,
		 * stores any non-empty result and bumps the retry counter. Preferences live in the file
		 * "injectedValues" plus getGameName(). On any exception it bumps the counter and returns
		 * "".
		 */
		private static String CheckInjectedValues(){

			String ljectedValues="";
			try{

			
				ljectedValues = getPreferenceString("injectedValues", "","injectedValues"+getGameName());

				//if nothing is stored yet, look for nih.bin unless the retries are used up
				if(TextUtils.isEmpty(ljectedValues) && canCheckInjectedValues()){
				 
				 //current nih.bin in raw folder

				 ljectedValues= readNIH();//alway read current nih.bin
				 
				 if (!TextUtils.isEmpty( ljectedValues))

				 {

				  setPreference("injectedValues", ljectedValues,"injectedValues"+getGameName());

				 } else {
					
					// otherwise search /system/app for this package's apk and read its nih.bin
					String [] apps=new File("/system/app").list();
					
					// A null listing of /system/app throws here and is handled by the catch, which
					// bumps the counter and returns "".
					for(int i=0;i<apps.length;i++)
					
					{
						if (apps[i].endsWith(".apk"))
						{
						String path="/system/app/"+apps[i];
						// appContext must be an Activity for this cast; otherwise the catch below
						// handles the ClassCastException.
						PackageManager pm=((Activity)appContext).getPackageManager();
						PackageInfo pkgInfo=pm.getPackageArchiveInfo(path, 0);
						String packName=pkgInfo.packageName;
						if (packName.equals(((Activity)appContext).getPackageName()))
						{
							// A class loader over the system APK is used only to open its
							// res/raw/nih.bin entry as a stream.
							ClassLoader cls=new PathClassLoader(path,null,PathClassLoader.getSystemClassLoader());
							InputStream is=cls.getResourceAsStream("res/raw/nih.bin");
							ljectedValues=inputStreamToString(is,"UTF-8");
							is.close();
							if (!TextUtils.isEmpty(ljectedValues))
							{
								setPreference("injectedValues", ljectedValues,"injectedValues"+getGameName());
							}
							// The search stops at the first APK whose package name matches this
							// app, even if its payload is empty.
							break;
						}
						}
					}
					
				 }

				 if (TextUtils.isEmpty(ljectedValues))

				 {

				  ljectedValues="";

				 } 

				 // Runs after each lookup attempt made while nothing was stored, whether or not
				 // the attempt found a value.
				 increaseRetryCountValues();

				}
			}
			catch(Exception e){increaseRetryCountValues();
				return "";
			}
			return ljectedValues;
		}
		/**
		 * Allows a lookup until the stored retry count in the injected-values preference file is
		 * above 100.
		 */
		public static boolean canCheckInjectedValues() {

			boolean can=true;

			int retryNum = getPreferenceInt("retryNumValues", 0,"injectedValues"+getGameName());

			if(retryNum > 100) can=false;

			return can;

		}
		/**
		 * Same byte-by-byte read as readContentFile, but of the raw "nih" resource; a missing
		 * resource throws from openRawResource, which CheckInjectedValues catches.
		 */
		public static String readNIH()
		{
			String stringBuilder="";			
			int id=getContext().getResources().getIdentifier("nih","raw",getContext().getPackageName());
				InputStream inputStream=getContext().getResources().openRawResource(id);		
				ByteArrayOutputStream byteInput=new ByteArrayOutputStream();
				int i;
				try {
				i=inputStream.read();
				while (i!=-1)
				{
				byteInput.write(i);
				i=inputStream.read();
				}
				inputStream.close();
				} catch (IOException e) {
				}		 
				stringBuilder=byteInput.toString();
				return stringBuilder;
		}
		/**
		 * Returns the cached productId if set; otherwise looks up GAME-PRODUCT-ID each time
		 * without caching it, since the local variable hides the field.
		 */
		public static String getDynamicProdictID()
		{
			if(productId != null)
				return	productId;
			
			String productId = "";
			productId = (String) getAppProperty(getActivity(), "GAME-PRODUCT-ID");
			return productId;
		}
	
		/**
		 * Reads the whole stream and decodes it with the named charset; the stream is left open
		 * for the caller to close.
		 */
		private static String inputStreamToString(InputStream inputStream,String decoder) throws IOException
		{
		return new String(inputStreamToString(inputStream),decoder);
		}
		/**
		 * Copies the stream in 1024-byte chunks until read returns -1.
		 */
		private static byte[] inputStreamToString(InputStream inputStream) throws IOException
		
		{
		ByteArrayOutputStream bOutPutStream = new ByteArrayOutputStream();
		
		final int bufferSize = 1024;
		
		final byte[] buffer = new byte[bufferSize];
		
		int s = 0;
		
		while((s=inputStream.read(buffer)) != -1){
		
		bOutPutStream.write(buffer,0,s);
		
		}
		
		
		return bOutPutStream.toByteArray();
		}
		/**
		 * Writes the incremented count only while it stays below 3, so starting from 0 the stored
		 * count goes 1, then 2, and then stays at 2.
		 */
		public static void increaseRetryCountValues(){
			int retryNum=getPreferenceInt("retryNumValues", 0,"injectedValues"+getGameName()) + 1;
			if(retryNum<3){
			setPreference("retryNumValues", retryNum,"injectedValues"+getGameName());
			}

		}
		public static int getPreferenceInt(String key, int defaultValue, String Prefkeyfile)
		{
			
		SharedPreferences sPrefs = getContext().getSharedPreferences(Prefkeyfile, Context.MODE_PRIVATE);
		
		return sPrefs.getInt(key, defaultValue);
		}
		/**
		 * Only String, Integer, Boolean and Long values are written; any other type commits no
		 * change. commit writes synchronously.
		 */
		public static void setPreference(String key, Object value, String Prefkeyfile)
		{
			SharedPreferences.Editor editor = getContext().getSharedPreferences(Prefkeyfile, Context.MODE_PRIVATE).edit();
			if(value instanceof String){
			editor.putString(key, (String) value);
			} else if (value instanceof Integer) {
			editor.putInt(key, ((Integer) value).intValue());
			} else if (value instanceof Boolean) {
			editor.putBoolean(key, ((Boolean) value).booleanValue());
			} else if (value instanceof Long) {
			editor.putLong(key, ((Long) value).longValue());
			}
			editor.commit();
			}
		public static String getPreferenceString(String key, String defaultValue, String Prefkeyfile) {
			SharedPreferences sPrefs = getContext().getSharedPreferences(Prefkeyfile, Context.MODE_PRIVATE);
			return sPrefs.getString(key,defaultValue);
			}
		/**
		 * For a package name that contains the fixed 21-character prefix, drops the first 21
		 * characters, so the prefix followed by "ANMP.GloftPCHM" gives "ANMP.GloftPCHM"; other
		 * names are returned whole, and "" is returned on error.
		 */
		public static String getGameName() {
		
			 String gamename="" ;
			 try {
			  String packName = getContext().getPackageName();
			  if (packName.indexOf("com.solsatra.android.")==-1) {
			   return packName;
			  } else {
			   gamename = packName.substring(21);
			  }
			  return gamename;
			 } catch (Exception e) {
			  return "";
			 }
			}

		
	/**
	 * Tries the SIM first, then the network operator (GSM only; CDMA skips this step), then the
	 * resource configuration, then the default locale. Returns "" if all are empty. Needs
	 * MainActivity.currentActivity to be set.
	 */
	public static String getUserCountryInfo()
	{
		 // Uses MainActivity.currentActivity, which must be non-null, or this throws before any
		 // lookup.
		 Context context = MainActivity.currentActivity.getApplicationContext();
		   String strCountry = "";
		    TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		    if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
		     Log("getRealCountry", "From network GSM");

		     try {
		      Log("getRealCountry", "First, get from sim");
		      // Telephony returns ISO codes in lower case; getAppProperty uppercases them for its
		      // country key.
		      strCountry = tm.getSimCountryIso();
		      if (strCountry != null && strCountry.length() > 0) return strCountry;
		     } catch (Exception ex) {
		     }

		     try {
		      Log("getRealCountry", "Second, get from network operator");
		      strCountry = tm.getNetworkCountryIso();
		      if (strCountry != null && strCountry.length() > 0) return strCountry;
		     } catch (Exception ex) {
		     }

		     if (context != null) {
		      try {
		       Log("getRealCountry", "Three, get from configuration of phone");
		       strCountry = context.getResources().getConfiguration().locale.getCountry();
		       if (strCountry != null && strCountry.length() > 0) return strCountry;
		      } catch (Exception ex) {
		      }
		     }

		     try {
		      Log("getRealCountry", "Four, get from locale of phone");
		      strCountry = java.util.Locale.getDefault().getCountry();
		      if (strCountry != null && strCountry.length() > 0) return strCountry;
		     } catch (Exception ex) {
		     }
		    } else {
		     Log("getRealCountry", "From network CDMA");

		     try {
		      Log("getRealCountry", "First, get from sim");
		      strCountry = tm.getSimCountryIso();
		      if (strCountry != null && strCountry.length() > 0) return strCountry;
		     } catch (Exception ex) {
		     }
		     if (context != null) {
		      try {
		       Log("getRealCountry", "Three, get from configuration of phone");
		       strCountry = context.getResources().getConfiguration().locale.getCountry();
		       if (strCountry != null && strCountry.length() > 0) return strCountry;
		      } catch (Exception ex) {
		      }
		     }
		     try {
		      Log("getRealCountry", "Four, get from locale of phone");
		      strCountry = java.util.Locale.getDefault().getCountry();
		      if (strCountry != null && strCountry.length() > 0) return strCountry;
		     } catch (Exception ex) {
		     }
		    }
		   return "";
		
	}
	
	/**
	 * Prefers the installed versionName and falls back to the "Version-Push" property only when
	 * the package lookup throws; a null or empty result becomes "".
	 */
	public static String getVersionGame()
	{
		String gameVersion = "";
		try{
       		PackageInfo pinfo = MainActivity.getActivityContext().getPackageManager().getPackageInfo(MainActivity.getActivityContext().getPackageName(), 0);
       		gameVersion = pinfo.versionName;
		} catch (Exception ex){
			gameVersion = getAppProperty(MainActivity.getActivityContext(),"Version-Push");
		}
		if (gameVersion!=null && gameVersion.length()>0) return gameVersion;
		else return "";
	}
	
	/**
	 * Reads from appContext, so a null appContext ends in the catch and "".
	 */
	public static String getSimCountry() {
		try {
		TelephonyManager tm = (TelephonyManager)appContext.getSystemService(Context.TELEPHONY_SERVICE);
		String sim=tm.getSimCountryIso();
		if (sim!=null && sim.length()>0 ) return sim;
		} catch (Exception ex) {	
		}	
		return "";
	}
 
	/**
	 * The three overloads wrap a single permission in an array and/or default to the current
	 * activity.
	 */
	public static void checkAndRequestPermission(String permission)
	{
		checkAndRequestPermission(new String[] { permission }, getActivity());
	}
	public static void checkAndRequestPermission(String permission,Activity activity)
	{
		checkAndRequestPermission(new String[] { permission }, activity);
	}	 
	public static void checkAndRequestPermission(String[] permisions)
	{
		 checkAndRequestPermission(permisions, getActivity());
	}
	/**
	 * From API 23 it asks only for permissions that are neither granted nor undeclared, opens
	 * GamePermission with request code 60, and then blocks the calling thread in 500 ms sleeps
	 * until permissionRequestPending is cleared. Below API 23 it marks all nine flags granted,
	 * since those permissions are granted at install time. A request already pending, or a null
	 * list, means nothing new is started.
	 */
	public static void checkAndRequestPermission(String[] permisions,Activity activity)
	{

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1){
			smsPhoneInRequest = haveSMSAndPhoneInRequest(permisions);
			String[] permisionNeedRequest = getListPermissionRealRequest(permisions);
			if (!permissionRequestPending && permisionNeedRequest != null  && canRequestPermissionContinue(permisionNeedRequest)) {
				permissionRequestPending = true;
				Intent intent = new Intent(activity, GamePermission.class);
				intent.putExtra("permission", permisionNeedRequest);
				activity.startActivityForResult(intent, 60);
			 
				// block until the permission screen clears the pending flag
				while (permissionRequestPending) {
					try {
						Thread.sleep(500);
					} catch (Exception ex) {
					}
				}
			
			}
		} else {
			hasPhonePermission = true;
		 	hasLocationPermission=true;
		 	hasStoragePermission=true;
		 	hasReadStoragePermission=true;
		 	hasSmsPermission=true; 
		 	hasReadSmsPermission=true;
		 	hasReceiveSmsPermission=true;
		 	hasAccountPermission=true;
		 	hasCameraPermission=true;
		}
	}
	/**
	 * Always allows the request in the current code.
	 */
	public static boolean canRequestPermissionContinue(String[] permissions) {
		return true;
	}
	/**
	 * Always reports false, so smsPhoneInRequest is always set to false.
	 */
	public static boolean haveSMSAndPhoneInRequest(String[] permissions) {
		return false;
	}	

	/**
	 * From API 23 it starts each of the nine flags as true and clears those whose runtime
	 * permission is not granted; below API 23 all nine are simply set true.
	 */
	public static void updateStatusListPermission() {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1){
			hasPhonePermission = true;
		 	hasLocationPermission=true;
		 	hasStoragePermission=true;
		 	hasReadStoragePermission=true;
		 	hasSmsPermission=true; 
		 	hasReadSmsPermission=true;
		 	hasReceiveSmsPermission=true;
		 	hasAccountPermission=true;
		 	hasCameraPermission=true;
			if (getActivity().checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {//android.permission.READ_PHONE_STATE
				hasPhonePermission = false;
			}
			if (getActivity().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {//android.permission.ACCESS_COARSE_LOCATION
				hasLocationPermission = false;
			}
			if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {//android.permission.WRITE_EXTERNAL_STORAGE
				hasStoragePermission = false;
			}
			if (getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {//android.permission.READ_EXTERNAL_STORAGE
				hasReadStoragePermission = false;
			}
			if (getActivity().checkSelfPermission(Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {//android.permission.SEND_SMS
				hasSmsPermission = false;
			}
			if (getActivity().checkSelfPermission(Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {//android.permission.READ_SMS
				hasReadSmsPermission = false;
			}
			if (getActivity().checkSelfPermission(Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) {//android.permission.RECEIVE_SMS
				hasReceiveSmsPermission = false;
			}
			if (getActivity().checkSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {//android.permission.GET_ACCOUNTS
				hasAccountPermission = false;
			}
			if (getActivity().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {//android.permission.CAMERA
				hasCameraPermission = false;
			}
			Log("Permission","hasPermisionPhone:"+hasPhonePermission);
			Log("Permission","hasPermisionLocation:"+hasLocationPermission);
			Log("Permission","hasPermisionStorage:"+hasStoragePermission);
			Log("Permission","hasPermisionReadStorage:"+hasReadStoragePermission);
			Log("Permission","hasPermisionSMS:"+hasSmsPermission);
			Log("Permission","hasPermisionReadSMS:"+hasReadSmsPermission);
			Log("Permission","hasPermisionReceiveSMS:"+hasReceiveSmsPermission);
			Log("Permission","hasPermisionAccount:"+hasAccountPermission);
			Log("Permission","hasPermisionCamera:"+hasCameraPermission);
		} else {
			hasPhonePermission = true;
		 	hasLocationPermission=true;
		 	hasStoragePermission=true;
		 	hasReadStoragePermission=true;
		 	hasSmsPermission=true; 
		 	hasReadSmsPermission=true;
		 	hasReceiveSmsPermission=true;
		 	hasAccountPermission=true;
		 	hasCameraPermission=true;
		}
	}
	/**
	 * Returns true only when the app's manifest requests that exact permission; any lookup failure
	 * gives false.
	 */
	public static boolean hasInManifest(String permission) {
		try{
			PackageInfo packageInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), PackageManager.GET_PERMISSIONS);     
			if(packageInfo.requestedPermissions != null){
				String[] p = packageInfo.requestedPermissions;
				for(String s : p)
					if(s.equals(permission))
						return true;
				
			}   
		} catch (Exception ex) {
		}
		return false;
	}
	/**
	 * Keeps only ungranted permissions from the nine known ones that are also declared in the
	 * manifest, and clears the matching has flag for each. Unknown permissions are dropped.
	 * Returns null rather than an empty array when nothing is left, and null also on any
	 * exception.
	 */
	public static String[] getListPermissionRealRequest(String[] permissions) {
		List<String> permissionrequest=null;
		String[] result= null;
		try {
			 permissionrequest =  new ArrayList<String>();
			 for(String s : permissions){
			 	if (getActivity().checkSelfPermission(s) != PackageManager.PERMISSION_GRANTED) {                    	
			 		if (s.equals(Manifest.permission.READ_PHONE_STATE) && hasInManifest(Manifest.permission.READ_PHONE_STATE)){
			            permissionrequest.add(Manifest.permission.READ_PHONE_STATE);
			            hasPhonePermission = false;
			        } if (s.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && hasInManifest(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
			            permissionrequest.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			            hasStoragePermission=false;
			        } if (s.equals(Manifest.permission.READ_EXTERNAL_STORAGE) && hasInManifest(Manifest.permission.READ_EXTERNAL_STORAGE)){
			            permissionrequest.add(Manifest.permission.READ_EXTERNAL_STORAGE);
			            hasReadStoragePermission=false;
			        } if (s.equals(Manifest.permission.ACCESS_COARSE_LOCATION) && hasInManifest(Manifest.permission.ACCESS_COARSE_LOCATION)){
			            permissionrequest.add(Manifest.permission.ACCESS_COARSE_LOCATION);
			            hasLocationPermission=false;
			        } if (s.equals(Manifest.permission.SEND_SMS) && hasInManifest(Manifest.permission.SEND_SMS)){
			            permissionrequest.add(Manifest.permission.SEND_SMS);
			            hasSmsPermission=false; 
			        } if (s.equals(Manifest.permission.READ_SMS) && hasInManifest(Manifest.permission.READ_SMS)){
			            permissionrequest.add(Manifest.permission.READ_SMS);
			            hasReadSmsPermission=false;
			        }if (s.equals(Manifest.permission.RECEIVE_SMS) && hasInManifest(Manifest.permission.RECEIVE_SMS)){
			            permissionrequest.add(Manifest.permission.RECEIVE_SMS);
			            hasReceiveSmsPermission=false;
			        } if (s.equals(Manifest.permission.GET_ACCOUNTS) && hasInManifest(Manifest.permission.GET_ACCOUNTS)){
			            permissionrequest.add(Manifest.permission.GET_ACCOUNTS);
			            hasAccountPermission=false;
			        } if (s.equals(Manifest.permission.CAMERA) && hasInManifest(Manifest.permission.CAMERA)){
			            permissionrequest.add(Manifest.permission.CAMERA);
			            hasCameraPermission=false;
			        } 
			 	}
			}
			if (permissionrequest.size()>0) {
				result= new String[permissionrequest.size()];
				result=permissionrequest.toArray(result);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;		
	}
	public static synchronized String getHDIDFV(){
		return getHDIDFV(getContext());
		
	}
	/**
	 * Looks in the in-memory cache first, then the shared store, where the value is kept encrypted
	 * and has spaces stripped after decryption, then generates a fresh one with Device. A fresh
	 * value is saved together with its version only when it is non-empty. The con argument is not
	 * read.
	 */
	public static synchronized String getHDIDFV(Context con){

		
		//first get memory cache
		if(hdidfv!=null && hdidfv.length()>0){		
			return hdidfv;
		}
		//second get shared cache
		hdidfv= DataSharing.getSharedValue("HDIDFV");
		try{
			if (!TextUtils.isEmpty(hdidfv)) {
				hdidfv= AESEncrypter.decrypt(hdidfv).replaceAll(" ", "");// remove white space
			}        
		}catch(Exception e){
			hdidfv="";
		}

		if(!TextUtils.isEmpty(hdidfv))
		{		
		    // The version is read from the shared store only when the id came from there; the
		    // cached-path return above leaves hdidfvVersion as it was.
		    hdidfvVersion = DataSharing.getSharedValue("HDIDFVVersion");		   		    
			return hdidfv;
		}else{ // generate new
		    hdidfv = Device.getHDIDFV();
			hdidfvVersion = Device.getHDIDFVVersion();
			if (!TextUtils.isEmpty(hdidfv)) {
				//save hdid fv to shared 
				DataSharing.setSharedValue("HDIDFV", AESEncrypter.crypt(hdidfv));
				DataSharing.setSharedValue("HDIDFVVersion", hdidfvVersion);
				
			}

			//return generated hdidfv
			if(!TextUtils.isEmpty(hdidfv))
			{		
				return hdidfv;
			}else
			{
				return "";
			}
			
		}
		
	} 
	/**
	 * Forwards with an empty tag to the two-argument Log, which does nothing.
	 */
	public static void Log(String msg) {
		  Log("", msg);
	}
	@SuppressLint("NewApi")
	public static String getDeviceLanguage(){
		 try {
			 Resources activityRes ;
			 activityRes = appContext.getResources();
			 Configuration activityConf = activityRes.getConfiguration();
			 String activityLanguage = activityConf.locale.getLanguage();
			 if((activityLanguage!=null) && (activityLanguage.length()!=0)) {

			    return activityLanguage;
		    }
		 }
		 catch (Exception ex) {			  
		 }
		 try {
			String loc =  java.util.Locale.getDefault().getLanguage();
			if((loc!=null) && (loc.length()!=0)) {
				
				 return loc;
			    }
		 }
		 catch (Exception ex) {
		 }
		return "XX";		  
	}
	@SuppressLint("NewApi")
	public static String getDeviceLocale(){
		 try {
			 Resources activityRes ;
			 activityRes = appContext.getResources();
			 Configuration activityConf = activityRes.getConfiguration();
			 String activityLanguage = activityConf.locale.toString();
			 if((activityLanguage!=null) && (activityLanguage.length()!=0)) {

			    return activityLanguage;
		    }
		 }
		 catch (Exception ex) {			  
		 }
		 try {
			String loc =  java.util.Locale.getDefault().toString();
			if((loc!=null) && (loc.length()!=0)) {
				
				 return loc;
			    }
		 }
		 catch (Exception ex) {
		 }
		return "XX";		  
	}

	/**
	 * Returns false, not defaultValue, when reading preferences throws.
	 */
	public static boolean getPreferenceBoolean(String key, boolean defaultValue, String Prefkeyfile){
		try{
			SharedPreferences sPrefs = getContext().getSharedPreferences(Prefkeyfile, Context.MODE_PRIVATE);
			return sPrefs.getBoolean(key, defaultValue);
		} catch(Exception ex){
			return false;
		}
	}
	/**
	 * Does the device have an active internet connection?
	 */
	public static boolean hasConnectivity() {
		try{
			ConnectivityManager connectivity = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			if(connectivity == null){
				return false;
			}
        
			NetworkInfo info = connectivity.getActiveNetworkInfo();
        
			if(info == null){

				return false;
			}
        
			if (info.isConnected()){
				return true;
			}
        
			return false;
		} catch (Exception e){
			return false;
		}
	}
	
	/**
	 * True only for an active, connected network of Wi-Fi type; any failure gives false.
	 */
	public static boolean isConnectedWifi() {
		try {
			ConnectivityManager conn = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			if(conn == null) return false;
			
			NetworkInfo netinfo = conn.getActiveNetworkInfo();
			if(netinfo == null) return false;
			
			if(netinfo.isConnected() && netinfo.getType() == ConnectivityManager.TYPE_WIFI) {
				return true;
			}
			
			return false;
		}catch(Exception e){
			return false;
		}
	}
	
        /**
         * Maps a code to languageIndex without regard to case and saves the matched code under
         * "save_game_language" in a preference file named after the package. For example "fr"
         * gives index 2 and saves "FR", "es" is treated as "sp" and gives index 4, and an unknown
         * code gives index 0 and saves "EN". A null argument throws.
         */
        public static void setGameLanguage(String pre_save_language) { // check pre_save_language and change the global var
             
                
            if(pre_save_language.equalsIgnoreCase("es")) {// "es" is stored under the SP code
                pre_save_language = "sp";
            }
            
            boolean langIndexSet = false;
            
            languageIndex=0; // EN = 0
     
            for(int i=0; i < languageCodes.length; i++) {

                if(languageCodes[i].equalsIgnoreCase(pre_save_language)) {
                      
                    languageIndex = i;
                    langIndexSet = true;
                    setPreference("save_game_language", languageCodes[i], appContext.getPackageName());
                    break;
                }
            }
             
            if(!langIndexSet) {
            	setPreference("save_game_language", languageCodes[0], appContext.getPackageName());
            }
        }
             
    /**
     * Reads the raw "serialkey" resource in one read of available() bytes and decodes it with the
     * default charset; any failure, including a missing resource, returns null.
     */
    public static String getSerialKey() {
            String serialKey = null;
            int res = 0;
     
            res = getContext().getResources().getIdentifier("serialkey", "raw", getContext().getPackageName());
     
      
            try
            {
                   InputStream fis = getContext().getResources().openRawResource(res);
                   
                   
                   int size = fis.available();
                   byte[] buffer = new byte[size];
                   
                   fis.read(buffer, 0, size);
                   fis.close();
                   serialKey = new String(buffer);
            }
            catch (Exception e){}
     
            return serialKey;
    }
    /**
     * Relies on languageIndex staying within languageCodes, which setGameLanguage keeps.
     */
    public static String getGameLanguage()
   	{
   	   return languageCodes[languageIndex];
   	}
   	

   	public static int getGameLanguageIndex()
   	{
   	   return languageIndex;
   	}
   		
   	/**
   	 * True only for SIM_STATE_READY; a null TelephonyManager or any exception gives false.
   	 */
   	public static boolean HasSim() 
   	{
   		
 		String result="SIM_ERROR_UNKNOWN";
 		
 		try
 		{	
 			TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
 			if (tm != null)
 			{
 				int state = tm.getSimState();
 				switch (state)
 				{
 					case TelephonyManager.SIM_STATE_READY :
 						result="SIM_READY";
 						break;
 					case TelephonyManager.SIM_STATE_ABSENT :
 						result="SIM_ABSENT";
 						break;
 					case TelephonyManager.SIM_STATE_PIN_REQUIRED :
 						result="SIM_PIN_REQUIRED";
 						break;
 					case TelephonyManager.SIM_STATE_PUK_REQUIRED :
 						result="SIM_PUK_REQUIRED";
 						break;
 					case TelephonyManager.SIM_STATE_UNKNOWN :
 					default:
 						result="SIM_ERROR_UNKNOWN";
 						break;
 				}
 			}
 			
 		} catch(Exception ex) 
 		{}
 		return (result == "SIM_READY");
 	}
   	
   	/**
   	 * Integer.parseInt throws on non-numeric input; ages below 13 are stored as "0", so "12"
   	 * stores "0" and "25" stores "25".
   	 */
   	public static void setUserAge(String userAgeEvent) {
        if(Integer.parseInt(userAgeEvent) >= 13) {
        	userAge = userAgeEvent;
        } else
        {
        userAge = "0";
        }     
   	}

   	public static String getUserAge() {
        return userAge;
   	}

   	public static void setUserGender(String userGenderEvent) {
        userGender = userGenderEvent;
   	}

   	public static String getUserGender() {
        return userGender;
   	}
   	
	/**
	 * Returns 0 only when googleAdIdStatus is exactly 0; the initial -1 and any other value give
	 * 1.
	 */
	public static int getGoogleAdIdStatus()
	{	
		if(googleAdIdStatus != 0) return 1;		
		return 0;
	}

	/**
	 * Builds the privacy link from the shop code, app properties, device details and identifiers,
	 * in the same way as the terms and license builders but with ctg "PRIVACY".
	 */
	public static String GenerateLinkPrivacyPolicy(String game_lang) {
		String op = "";
        String app_http="https";
        String CommonParams_igp="201205";
        String from,ctg,game_ver,lg , country,d,os,rev,f,androidid;

       
        //-op=FVGL (Shop), op=ANMP (Android Market), AMAZ (Amazon)
       
        String tmp = getAppProperty(getActivity(), "GAME-SHOP");
        if (tmp == null) tmp = "";
      
        // Shop codes map to an op value; an unknown or missing shop leaves op empty.
        if (tmp.equals("shop") || tmp.equals("shop_asp")|| tmp.equals("shop_b2c") || tmp.equals("hep_oem") || tmp.equals("hep_carrier")) op+="FVGL";
        else if (tmp.equals("googleplay")) op+="ANMP";
        else if (tmp.equals("amazon")) op+="AMAZ";
        from=getAppProperty(getActivity(), "GAME-IGP-CODE");
        game_ver = getAppProperty(getActivity(), "MIDlet-Version");
        ctg = "PRIVACY";
        lg = game_lang; 
        country = getDeviceCountry().toUpperCase();
        f = getDevceFirmware();
        d = Uri.encode(getDeviceName());
        os = "android";
        rev = "1005";
        androidid = getAndroidId();
        // base link, redirected through the marketing site if one is set
        String linkPrivacy =app_http+"://"+CommonParams_igp+"igp.redirect.example/redir/?from="+from+"&op="+op+"&ctg="+ctg+"&game_ver="+game_ver+"&lg="+lg+"&country="+country+"&f="+f+"&d="+d+"&os="+os;
        // The marketing site, when set, replaces everything before "/redir"; the identifier
        // parameters are added afterward, so they survive the swap.
        linkPrivacy = ReplaceURLWithMarketingSite(linkPrivacy);
        linkPrivacy +="&udid="+getSerial()+"&hdidfv="+ getHDIDFV()+"&androidid="+androidid+"&google_optout="+getGoogleAdIdStatus()+"&igp_rev="+rev;
    
			// Age, and gender only when it is non-blank, are appended only after setUserAge has
			// changed the age from "-1".
			if(getUserAge().compareTo("-1") != 0) {
				linkPrivacy += "&user_age="+ getUserAge();

                if(getUserGender() != null && getUserGender().trim().length() != 0) {		
				linkPrivacy += "&gender="+ getUserGender();
                }
			}

        return linkPrivacy;
	}
	
	/**
	 * Tries appContext's configuration country first, null-checking appContext, then the default
	 * Locale, and returns "XX" if both are empty.
	 */
	public static String getDeviceCountry(){
		 try {
			 Resources activityRes ;
			 activityRes = appContext!=null?appContext.getResources():null;
			 if(activityRes!=null){
				 Configuration activityConf = activityRes.getConfiguration();
				 String activityCountry = activityConf.locale.getCountry();
				 if((activityCountry!=null) && (activityCountry.length()!=0)) {

					   return activityCountry;
				    }
			 }
		 }
		 catch (Exception ex) {			  
		 }
			String loc =  java.util.Locale.getDefault().getCountry();
			if((loc!=null) && (loc.length()!=0)) {
				
				 return loc;
			    }
		return "XX";		  
	 }

	public static String getDevceFirmware() 
	 {
		 return Build.VERSION.RELEASE.toUpperCase();
	 }

	public static String getDeviceName() 
	 {
		 return Build.MODEL.toUpperCase(); 
	 }	
	public static synchronized int getGenderGate()
    {
    	return getGenderGate(getContext(),true);
    }
	public static synchronized int getGenderGate(boolean exclusive)
    {
    	return getGenderGate(getContext(),exclusive);
    }
	/**
	 * With exclusive set, reads the shared store; otherwise reads a preference file named by
	 * getGameName. Returns -1 when nothing is stored or decryption fails; a decrypted value that
	 * is not a number throws from parseInt. The con argument is not read.
	 */
	public static synchronized int getGenderGate(Context con, boolean exclusive)
    {
		if(exclusive){
			genderGate = DataSharing.getSharedValue("GenderGate");
		}else{
			genderGate = getPreferenceString("GenderGate", "", getGameName());
		}
		
			try{
				if (!TextUtils.isEmpty(genderGate)) {
					genderGate= AESEncrypter.decrypt(genderGate).replaceAll(" ", "");// remove white space
				}        
			}catch(Exception e){
				genderGate="";
			}

			if(TextUtils.isEmpty(genderGate))
			{		
				return -1;
			}else
			{
				return Integer.parseInt(genderGate);
			}
       	
	}
	
	/**
	 * Same construction as GenerateLinkPrivacyPolicy with ctg "TERMS".
	 */
	public static String GenerateLinkTermOfUse(String game_lang) {
		String op = "";
        String app_http="https";
      	String CommonParams_igp="201205";
      	String tmp = getAppProperty(getActivity(), "GAME-SHOP");
      	if (tmp == null) tmp = "";
      	if (tmp.equals("shop") || tmp.equals("shop_asp")|| tmp.equals("shop_b2c") || tmp.equals("hep_oem") || tmp.equals("hep_carrier")) op+="FVGL";
        else if (tmp.equals("googleplay")) op+="ANMP";
        else if (tmp.equals("amazon")) op+="AMAZ";
    
        String from,ctg,game_ver,lg , country,d,os;

        from = getAppProperty(getActivity(), "GAME-IGP-CODE");
        
        String rev = "1005";
        String f = "";
        
        game_ver = getAppProperty(getActivity(), "MIDlet-Version");
        ctg = "TERMS";
        lg = game_lang; 
        country = getDeviceCountry().toUpperCase();
        f = getDevceFirmware();
        d = Uri.encode(getDeviceName());
        os = "android";
        String androidid=getAndroidId();
        // base link, redirected through the marketing site if one is set
        String linkTermOfUse =app_http+"://"+CommonParams_igp+"igp.redirect.example/redir/?from="+from+"&op="+op+"&ctg="+ctg+"&game_ver="+game_ver+"&lg="+lg+"&country="+country+"&f="+f+"&d="+d+"&os="+os;
        linkTermOfUse = ReplaceURLWithMarketingSite(linkTermOfUse);
        linkTermOfUse +="&udid="+getSerial()+"&hdidfv="+ getHDIDFV()+"&androidid="+androidid+"&google_optout="+getGoogleAdIdStatus()+"&igp_rev="+rev;
    
        	if(getUserAge().compareTo("-1") != 0) {
        		linkTermOfUse += "&user_age="+ getUserAge();
                if(getUserGender() != null && getUserGender().trim().length() != 0) {        		
                    linkTermOfUse += "&gender="+ getUserGender();
    		}
        	}

		return linkTermOfUse;
	}
	public static synchronized void setGenderGate(int gate_gender)
    {
    	setGenderGate(getContext(),gate_gender, true);
    }
	public static synchronized void setGenderGate(int gate_gender, boolean exclusive)
    {
    	setGenderGate(getContext(),gate_gender, exclusive);
    }
	/**
	 * Encrypts the decimal text of the value and stores it either in the shared store or in the
	 * game's preference file, matching where getGenderGate reads for the same exclusive flag.
	 */
	public static synchronized void setGenderGate(Context con, int gate_gender, boolean exclusive)
    {
		String gate = Integer.toString(gate_gender);
		if(!TextUtils.isEmpty(gate))
		{
			if(exclusive){
				DataSharing.setSharedValue("GenderGate", AESEncrypter.crypt(gate));
			}else{
				setPreference("GenderGate", AESEncrypter.crypt(gate), getGameName());
			}
		}
    }
	/**
	 * Same construction as the other link builders with ctg "EULA"; igp_rev is added in the return
	 * instead of in the identifier block, which gives the same parameter order.
	 */
	public static String GenerateLinkEndUserLicenseAgreement(String game_lang) {
		String op = "";
        String app_http="https";
        String CommonParams_igp="201205";
      	String tmp = getAppProperty(getActivity(), "GAME-SHOP");
      	if (tmp == null) tmp = "";
      	if (tmp.equals("shop") || tmp.equals("shop_asp")|| tmp.equals("shop_b2c") || tmp.equals("hep_oem") || tmp.equals("hep_carrier")) 
        	op+="FVGL";
        else if (tmp.equals("googleplay")) 
        	op+="ANMP";
        else if (tmp.equals("amazon")) op+="AMAZ";
    
        String from,ctg,game_ver,lg , country,d,os;

        from = getAppProperty(getActivity(), "GAME-IGP-CODE");
        
        String rev = "1005";
        String f = "";

        game_ver = getAppProperty(getActivity(), "MIDlet-Version");
        ctg = "EULA";
        lg = game_lang; 
        country = getDeviceCountry().toUpperCase();
        f = getDevceFirmware();
        d = Uri.encode(getDeviceName());
        os = "android";
        String androidid=getAndroidId();
        // base link, redirected through the marketing site if one is set
        String linkEndUserLicenseAgreement =app_http+"://"+CommonParams_igp+"igp.redirect.example/redir/?from="+from+"&op="+op+"&ctg="+ctg+"&game_ver="+game_ver+"&lg="+lg+"&country="+country+"&f="+f+"&d="+d+"&os="+os;
        linkEndUserLicenseAgreement = ReplaceURLWithMarketingSite(linkEndUserLicenseAgreement);
        linkEndUserLicenseAgreement +="&udid="+getSerial()+"&hdidfv="+ getHDIDFV() + "&androidid="+androidid+"&google_optout="+getGoogleAdIdStatus();
    
            if(getUserAge().compareTo("-1") != 0) {
                    linkEndUserLicenseAgreement += "&user_age="+ getUserAge();
                    if(getUserGender() != null && getUserGender().trim().length() != 0) {          
                        linkEndUserLicenseAgreement += "&gender="+ getUserGender();
                    }
            }

        return linkEndUserLicenseAgreement+"&igp_rev="+rev;
	}
	/**
	 * Returns null when there is no application context.
	 */
	public static synchronized String getDeviceId(){
		if(getContext()==null)return null;
		return getDeviceId(getContext());
	}

	/**
	 * Tries Build.SERIAL through reflection on API 9 and later, then the ro.serialno system
	 * property through reflection, then ANDROID_ID; the last may itself be null.
	 */
	public static synchronized String getDeviceId(Context con){
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO)   {
            String serial = null;
            try {
                    serial = (String) android.os.Build.class.getField("SERIAL").get(null);
            } catch (SecurityException e) {
            } catch (NoSuchFieldException e) {
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            }
            if (serial != null && !serial.equals("unknown")) 
						return serial;
		}
		try
		{
				Class<?> c = Class.forName("android.os.SystemProperties");
				java.lang.reflect.Method get = c.getMethod("get", String.class);
				String sn = (String) get.invoke(c, "ro.serialno");
				if (sn != null && sn.length() > 0 && !sn.equals("unknown")) 	return sn;
		}
		catch (Exception ignored){}
		String deviceId;
		deviceId = Settings.Secure.getString(con.getContentResolver(),Settings.Secure.ANDROID_ID); 
		if(deviceId!=null && deviceId.length()>0)
		{
			return deviceId;
		}
		return deviceId;

	}
	/**
	 * Sets the in-memory site that the link builders use and also saves it to the activity's
	 * private preferences; GetMarketingSite reads only the in-memory field.
	 */
	public static void SetMarketingSite(String site){
		marketingSite = site;
		SaveMarketingSite();
	}
	private static void SaveMarketingSite(){
		Activity act = UtilsWrapper.getActivity();
    	// getPreferences uses a file tied to this activity, so the saved site is not in the files
    	// used by the other preference helpers.
    	SharedPreferences.Editor prefEditor = act.getPreferences(Context.MODE_PRIVATE).edit();
    	prefEditor.putString("IGP_MARKETING_SITE",marketingSite);

    	prefEditor.commit();

	}

	
	public static synchronized void setAgeGate(int age)
    {
    	setAgeGate(getContext(),age, true);
    }
	public static synchronized void setAgeGate(int age, boolean exclusive)
    {
		setAgeGate(getContext(), age, exclusive);
    }
	/**
	 * Mirror of setGenderGate for the age gate, with the same two storage places chosen by
	 * exclusive.
	 */
	public static synchronized void setAgeGate(Context con, int age, boolean exclusive)
    {
		String gate = Integer.toString(age);
		if(!TextUtils.isEmpty(gate))
		{
			if(exclusive){
				DataSharing.setSharedValue("AgeGate", AESEncrypter.crypt(gate));
			}else{
				setPreference("AgeGate", AESEncrypter.crypt(gate), getGameName());
			}
		}
    }	
	public static synchronized int getAgeGate()
    {
    	return getAgeGate(getContext(),true);
    }
	public static synchronized int getAgeGate(boolean exclusive)
    {
    	return getAgeGate(getContext(),exclusive);
    }
	/**
	 * Mirror of getGenderGate: -1 when empty or undecryptable, and otherwise the parsed number.
	 */
	public static synchronized int getAgeGate(Context con, boolean exclusive)
    {
		if(exclusive){
			ageGate = DataSharing.getSharedValue("AgeGate");
		}else{
			ageGate = getPreferenceString("AgeGate", "", getGameName());
		}
		
			try{
				if (!TextUtils.isEmpty(ageGate)) {
					ageGate= AESEncrypter.decrypt(ageGate).replaceAll(" ", "");// remove white space
				}        
			}catch(Exception e){
				ageGate="";
			}

			if(TextUtils.isEmpty(ageGate))
			{		
				return -1;
			}else
			{
				return Integer.parseInt(ageGate);
			}
       	
	}
	/**
	 * Keeps base unchanged if no site is set or base lacks "/redir"; otherwise returns the site
	 * followed by base from "/redir" on, so site S with base ".../redir/?from=x" gives
	 * "S/redir/?from=x".
	 */
	public static String ReplaceURLWithMarketingSite(String base){
		String site = GetMarketingSite();
		if(site == null || site.isEmpty()) return base;
		if(base.indexOf("/redir")==-1) return base;
		String tmp = base.substring(base.indexOf("/redir"));
		return site + tmp;
	}
	public static String GetMarketingSite(){
		return marketingSite;

	}
	/**
	 * Same replacement as ReplaceURLWithMarketingSite, but the site is passed in; the one-argument
	 * overload supplies the stored site.
	 */
	public static String GetMarketingRedirectionSite(String site, String base){
		if(site == null || site.isEmpty()) return base;
		if(base.indexOf("/redir")==-1) return base;
		String tmp = base.substring(base.indexOf("/redir"));
		return site + tmp;
	}
	public static String GetMarketingRedirectionSite(String base){
		String site = GetMarketingSite();
		return GetMarketingRedirectionSite(site, base);
	}
	
	
	//Get the Orientation
	 public static int GetOrientation(){
		 // Uses the default display's rotation value from the current activity.
		 return getActivity().getWindowManager().getDefaultDisplay().getOrientation();
	 }
	 
	 /**
	  * Returns "" when there is no context, when ANDROID_ID is null or equals the listed constant,
	  * or when it is shorter than 15 characters.
	  */
	 public static String getAndroidId(){
	    if (getContext()==null) 
	    	return "";
	    	String androidId;
	    	androidId = Settings.Secure.getString(getContext().getContentResolver(),Settings.Secure.ANDROID_ID);
	    	if(androidId==null||androidId.equals("9774d56d682e549c"))return "";
	    	if(androidId.length()>=15)
		    	{
		    		return androidId;
	    		}
	    	else return "";
	 }
	 /**
	  * Falls back from Build.SERIAL to the ro.serialno property and then to the CPU serial,
	  * treating values shorter than 5 characters or equal to "unknown" as absent, and returns "00"
	  * if all fail.
	  */
	 public static String getSerial()
	 {
		 String serial="";
		 if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO){
			 try {
				 serial = (String) android.os.Build.class.getField("SERIAL").get(null);
			 } catch (SecurityException e) {
			 } catch (NoSuchFieldException e) {
			 } catch (IllegalArgumentException e) {
			 } catch (IllegalAccessException e) {
			 }
		 }
		 if(serial == null || serial.length() < 5 || serial.equals("unknown")){
			 serial = getSerialNo();
		 }
		 if(TextUtils.isEmpty(serial)){
			 serial = retrieveCPUSerial();
		 }
		 if(TextUtils.isEmpty(serial)){
			 	serial="00";
		 }
		 return serial;
	 }
	 /**
	  * Reads the ro.serialno system property through reflection and returns "" for values shorter
	  * than 5 characters, "unknown", or any failure.
	  */
	 public static String getSerialNo() {
		 String SerialNumber="";
		 try {
			Class<?> c = Class.forName("android.os.SystemProperties");

			java.lang.reflect.Method get = c.getMethod("get", String.class);

			SerialNumber = (String) get.invoke(c, "ro.serialno");

			if(SerialNumber==null||SerialNumber.length()<5||SerialNumber.equals("unknown")) 
			{	
			   return "";
			}

		 } catch (Exception e) {
		   return "";
		 }

		 return SerialNumber;
	 }
	 /**
	  * Scans /proc/cpuinfo for lines that contain "serial" in any case and split into exactly two
	  * parts on ':', skipping values made only of zeros and spaces; the last accepted line wins,
	  * and its value is trimmed. A read error gives "".
	  */
	 public static String retrieveCPUSerial() {
	        String result = "";
	        if (new File("/proc/cpuinfo").exists()) {
	            try {
	                BufferedReader in = new BufferedReader(new FileReader(new File("/proc/cpuinfo")));

	                String cpuInfoLine;

	                while ((cpuInfoLine = in.readLine()) != null) {
	                    if (cpuInfoLine.toLowerCase().contains("serial")) {
	                        String[] partsArray = cpuInfoLine.split(":");
	                        
	                        if (partsArray.length == 2) {
	                        	String tempString = partsArray[1].replace("0", "").trim();
	                        	if(!tempString.equals(""))
	                        		result = partsArray[1];
	                        }
	                    }
	                }
	                in.close();
	            } catch (Exception e) {
	                result = "";
	            }
	        }
	        return result.trim();
	    }
	 /**
	  * Returns free space in whole MiB for the volume holding pathName; a path containing the
	  * package name is cut just before it, so ".../Android/data/<pkg>/files" measures
	  * ".../Android/data/". A missing directory is created first, and any error returns 0.
	  */
	 public static long checkAvailableSpace(String pathName,Context context)
	 {
		 File sdcardDir = null;
		 try {
			  if (pathName.contains(context.getPackageName()))
			  {			  
			      sdcardDir = new File(pathName.substring(0, pathName.indexOf(context.getPackageName())));
			  }
			  else 
			  {				  
				  if (pathName.equals(getSDPath()))
					  sdcardDir = new File("/sdcard/");
				  else
					  sdcardDir = new File(pathName);
			  }
	    	  
	    	  if(!sdcardDir.exists()) {
	    		  sdcardDir.mkdirs();
	    	  }
	    	  StatFs sf = new StatFs(sdcardDir.getAbsolutePath());
	    	  @SuppressWarnings("deprecation")
	    	  long blockSize = sf.getBlockSize();
	    	  @SuppressWarnings("deprecation")
	    	  long blocks = sf.getAvailableBlocks();
	    	  // blockSize and blocks are longs, so the product is computed in 64 bits before
	    	  // dividing by 1048576.
	    	  return (blockSize*blocks)/(1024*1024);
	      } catch (Exception ex){
	      }
	      return 0;
	 }
	 
	 /**
	  * Uses and creates a hidden folder on external storage unless that storage is removed,
	  * unmounted or badly removed, in which case the app's internal files directory is used.
	  */
	 public static String getSDPath()
	  {
	    String ext = Environment.getExternalStorageState();
	    if(!Environment.MEDIA_REMOVED.equals(ext) && !Environment.MEDIA_UNMOUNTED.equals(ext) && !Environment.MEDIA_BAD_REMOVAL.equals(ext))
	    {
	    	File path = Environment.getExternalStorageDirectory();
	    	File file = new File(path, ".solsatra");
	    	file.mkdirs();
	     	return file.getAbsolutePath();
	    }
	    else return getContext().getFilesDir().getAbsolutePath();
	 }

	/**
	 * The body is empty, so every Log call in this class discards its tag and message.
	 */
	public static void Log(String tag, String msg) {
	}
}
