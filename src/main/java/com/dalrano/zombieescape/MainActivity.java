/*
 * Hosts the Unity player and bridges it to billing, analytics and the Platform handler. Unity
 * calls public methods such as purchase, closeFakeLoading or quit, and each one posts a message to
 * a handler instead of acting directly. Purchases go through the Store built from goodsArray. A
 * completed purchase comes back through HintGoods to billingSuccess, which reports the product
 * index and amount to Unity. Lifecycle callbacks forward to Platform, Store and FlurryAgent, and
 * the static isnewstart decides which Platform messages onCreate sends.
 */
package com.dalrano.zombieescape;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.Cache;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.doodlemobile.gamecenter.Platform;
import com.doodlemobile.gamecenter.billing.Goods;
import com.doodlemobile.gamecenter.billing.Store;
import com.flurry.android.FlurryAgent;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity
{
	private static final String FLURRY_ID = "YOUR_FLURRY_API_KEY";

	/**
	 * Parallel to SKU_INDEX and SKU_ADD_NUM: position i holds a product id, the index sent back on
	 * purchase and the amount added. The first six ids are coins and the last six are gems.
	 */
	private static final String[] SKU_ID = {"coin0199","coin0499","coin0999","coin1499","coin4999","coin9999",
		"gem_0199","gem_0499","gem_0999","gem_1499","gem_4999","gem_9999"};
	private static final int[] SKU_INDEX = {0,1,2,3,4,5,6,7,8,9,10,11};
	private static final int[] SKU_ADD_NUM = {5000,15000,35000,80000,220000,500000,10,50,150,500,1500,3500};
	
	/**
	 * Static, so it outlives a single activity instance. onCreate clears it and onDestroy sets it
	 * back, so the else branch in onCreate runs only when onCreate repeats with no onDestroy in
	 * between.
	 */
	private static boolean isnewstart = true;

	/**
	 * Band 480 wide and 80 tall, from y 720 to 800, sent as the message object in showFeatrueView.
	 */
	private static final Rect rectFeatrueView = new Rect(0, 720, 480, 800);

	private ImageView fakeLoading;


	private SharedPreferences sharedPreferences;
	private boolean isad;

	private View mainLayout;

	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	Cache.l(this);

        super.onCreate(savedInstanceState);
        
        Platform.onCreate(this);
        store.onCreate(this);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        
        // Preferences file holding the ADFREE flag, which is read here and in showFeatrueView and
        // written by billingSuccess.
        sharedPreferences = getSharedPreferences("ZombieEscapeADFree",0);

		RelativeLayout.LayoutParams layParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);

		mainLayout = getLayoutInflater().inflate(R.layout.main, null);

		this.addContentView(mainLayout, layParams);


		fakeLoading = findViewById(R.id.fake_loading);


		isad = sharedPreferences.getBoolean("ADFREE", true);

		isad = false;

		if (isad) {
			Platform.getHandler().sendEmptyMessage(4);
			Platform.getHandler().sendEmptyMessageDelayed(0,1000);
			Platform.getHandler().sendEmptyMessageDelayed(1,11000);
		} 
		
		if(isnewstart) {
			isnewstart = false;
		}
		else {
			Platform.getHandler().sendEmptyMessage(1);
			myHandler.sendEmptyMessageDelayed(3333, 6000);
		}
    }

    @Override
    public void onStart() {
    	super.onStart();
    	FlurryAgent.onStartSession(this, FLURRY_ID);
    }
    
    @Override
    public void onStop() {
    	super.onStop();
    	FlurryAgent.onEndSession(this);
    	Platform.onStop();
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	
    	isnewstart = true;
    	
    	Platform.onDestroy();
    	if(store!=null) store.onDestroy();
    }
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// If store is null, the result is neither handled nor passed to super; otherwise super
		// only sees requests the store did not consume.
		if(store!=null && !store.onActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
    
    

	String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
    /**
     * Instance fields initialize in textual order, so the key and goodsArray must stay above
     * store, and store above billHandler, or they would be read as null.
     */
    private Goods[] goodsArray = {               
            new HintGoods(this, SKU_ID[0], SKU_INDEX[0]),
            new HintGoods(this, SKU_ID[1], SKU_INDEX[1]),
            new HintGoods(this, SKU_ID[2], SKU_INDEX[2]),
            new HintGoods(this, SKU_ID[3], SKU_INDEX[3]),
            new HintGoods(this, SKU_ID[4], SKU_INDEX[4]),
            new HintGoods(this, SKU_ID[5], SKU_INDEX[5]),
            new HintGoods(this, SKU_ID[6], SKU_INDEX[6]),
            new HintGoods(this, SKU_ID[7], SKU_INDEX[7]),
            new HintGoods(this, SKU_ID[8], SKU_INDEX[8]),
            new HintGoods(this, SKU_ID[9], SKU_INDEX[9]),
            new HintGoods(this, SKU_ID[10], SKU_INDEX[10]),
            new HintGoods(this, SKU_ID[11], SKU_INDEX[11])
    };
    private Store store = new Store(base64EncodedPublicKey, goodsArray);
    
    public final Handler billHandler = store.getBillingHandler();
    

    
    /**
     * Created with no Looper argument, so it runs on the thread that constructs the activity; the
     * public methods post here so that view changes and finish happen on that thread.
     */
    private Handler myHandler = new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1111: {
                	fakeLoading.setVisibility(View.GONE);
                    break;
                }
                case 1112: {
                	fakeLoading.setVisibility(View.VISIBLE);
                    break;
                }
                case 2222: {
                	finish();
                	break;
                }
                // Posted six seconds after a repeated onCreate: hides the loading image, then
                // sends the feature view message.
                case 3333: {
                	closeFakeLoading();
                	showFeatrueView();
                	break;
                }
                default: {
                    break;
                }
            }
        }
    };

    
    // called from unity, based on product index, purcase the product
    public void purchase(int index) {
    	// The product index itself becomes the message code that the billing handler receives.
    	billHandler.sendEmptyMessage(index);
    }

    // call unity purcase success
    protected void billingSuccess(int index) {
        // Sends the index and amount joined by '#': index 7 gives "7#50".
        UnityPlayer.UnitySendMessage("ToUnityShop", "onPurcaseSuccess",index+"#"+ SKU_ADD_NUM[index]);
        logFlurryEvent("CoinGem: "+index);
        // Indexes 0 and 6, the first of each group of six, leave ADFREE untouched; index 7 gives 7
        // % 6 = 1 and stores false.
        if(index%6 != 0) sharedPreferences.edit().putBoolean("ADFREE", false).commit();
    }
    
    public void closeFakeLoading () {
    	myHandler.sendEmptyMessage(1111);
    }
    public void showFakeLoading () {
    	myHandler.sendEmptyMessage(1112);

    }
    
    public void showRate() { 	
    	
    	Intent gotomarket = new Intent(Intent.ACTION_VIEW);
    	gotomarket.setData(Uri.parse("market://details?id="+getPackageName()));
    	// If no activity can open the market link, startActivity throws and a toast is shown
    	// instead.
    	try {
    	startActivity(gotomarket);} 
    	catch (Exception e) {
    		Toast.makeText(this, "Market Not Work", Toast.LENGTH_LONG).show();
    	}
    }
    
    public void showMoreGames() {
    	Platform.getHandler().sendEmptyMessage(2);
    }
    
    public void showFeatrueView() {
    	isad = sharedPreferences.getBoolean("ADFREE", true);
    	isad=false;
		if (isad) {
			Message.obtain(Platform.getHandler(), 5, rectFeatrueView).sendToTarget();
		} else {
			Platform.getHandler().sendEmptyMessage(6);
		}
    }
    
    public void closeFeatrueView() {
    	Platform.getHandler().sendEmptyMessage(6);
    }
    
    public void quit() {
    	myHandler.sendEmptyMessage(2222);
    }
    
    
    public void flurryLogSaveme(int num) {
    	logFlurryEvent("Save: "+num);
    }
    
    public void flurryLog (int level) {
    	logFlurryEvent("R1P2A3XXX: "+level);
    }
    
    private void logFlurryEvent(String tag) {
    	FlurryAgent.logEvent(tag);
    }
    
}
