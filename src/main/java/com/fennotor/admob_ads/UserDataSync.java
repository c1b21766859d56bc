/*
 * Copies a player's progress between the device's Cocos2d-x key-value store and a Firebase
 * Realtime Database node at users/<userId>. setUserId must run first, because it sets userId and
 * builds userRef, which both the upload and the one-time read use. A read overwrites local data
 * only when the remote maxlevel is at least the device's. Read results are reported to native code
 * through FacebookPlugin.runNativeCallback codes.
 */
package com.fennotor.admob_ads;

import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.fennotor.data.UserData;

import org.Plugin.Facebook.FacebookPlugin;
import org.cocos2dx.lib.Cocos2dxHelper;

public  class UserDataSync {
    public static DatabaseReference userRef;
    public static String userId = "";

    /**
     * Does nothing until setUserId has supplied a non-empty id. setValue replaces the whole
     * userData child with the new object.
     */
    public static void uploadUserData() {
        if (!userId.isEmpty()) {
            Log.e("----setData", userId);
            UserData userData = new UserData();
            int maxlevel = Cocos2dxHelper.getIntegerForKey("maxlevel", 0);
            if (maxlevel >= userData.getMaxlevel()) {
                userData.getDeviceDate();
                userRef.child("userData").setValue(userData);

            }


        }

    }

    public static void setUserId(String userid) {
        // userRef is rebuilt only when the id changes, so repeated calls with the same id keep the
        // existing reference.
        if (userId.isEmpty() || !userId.equals(userid)) {
            Log.i("---------buyGoods", "init:" + userid);
            userId = userid;
            userRef = FirebaseDatabase.getInstance().getReference("users").child(userId);
        }
    }

    /**
     * Reads once instead of subscribing, so later remote changes are not delivered. userRef must
     * already be set by setUserId.
     */
    public static void listenUserData() {
        ValueEventListener valueEventListener = new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    Log.i("--------buyGoods ", "yes!!!!!!!!");
                    if (dataSnapshot.child("userData").exists()) {
                        UserData ud = dataSnapshot.child("userData").getValue(UserData.class);
                        // Equal levels also overwrite the device: remote 12 against local 12 saves
                        // and sends 10086, while remote 11 against local 12 does nothing.
                        if (ud.getMaxlevel() >= Cocos2dxHelper.getIntegerForKey("maxlevel", 0)) {
                            ud.saveToDevice();
                            FacebookPlugin.runNativeCallback(10086, "");
                        }
                    }
                } else {
                    // A missing user node sends 10087, which is distinct from the 10086 sent after
                    // saving remote data.
                    FacebookPlugin.runNativeCallback(10087, "");
                    Log.i("--------buyGoods ", "NO!!!!!!!!");
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.i("--------buyGoods ", "onCancelled : " + databaseError.getMessage());
            }
        };
        userRef.addListenerForSingleValueEvent(valueEventListener);
    }


}
