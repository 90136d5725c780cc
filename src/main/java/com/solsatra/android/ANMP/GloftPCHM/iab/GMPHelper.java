/*
 * Connects a store billing service to a reflective event dispatcher. The constructor starts setup
 * and a remote service request. Purchases are launched with a Base64-encoded signature as
 * developer payload. Each inventory or purchase result goes to one of several ResultCallback
 * fields, which resolve the record to a store item and report it as a Bundle. Several kinds of
 * state are shared across calls: the static purchaseCache and pendingKeys, pendingSku linking a
 * confirm to a consume pass, serviceName from the remote request, and static InAppBilling fields
 * such as itemId, networkState and setupState. The constructor must run first, because getInstance
 * and several callbacks depend on the instance it stores.
 */
package com.solsatra.android.ANMP.GloftPCHM.iab;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.solsatra.android.ANMP.GloftPCHM.GLUtils.SUtils;
import com.solsatra.android.ANMP.GloftPCHM.MainActivity;
import com.solsatra.android.ANMP.GloftPCHM.iab.common.Base64;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BillingHelper, whose store field holds the PurchaseStore passed to the constructor;
 * getStore casts it back, and the flag helpers at the end of the class read item flags from it.
 */
public class GMPHelper extends BillingHelper
{

    /**
     * Most recently constructed helper. It is assigned in the constructor before setup starts, so
     * callbacks that call getInstance see it; it is null until the first construction.
     */
    private static GMPHelper instance;
    /**
     * Static map from product id to purchase record. cacheCallback fills it with active records,
     * checkCallback and refreshCallback add records whose payload premium flag is "1", and
     * confirmCallback adds items flagged premium or subscribed. tryDeliverCached,
     * queryPurchaseInfo and queryAllPurchases read it, and nothing in this class removes entries.
     */
    private static HashMap<String, PurchaseRecord> purchaseCache = new HashMap<String, PurchaseRecord>();
    /**
     * Keys of purchases already passed through deliverPurchase, built by getPurchaseKey (order id,
     * else token). Vector methods are synchronized, which matters because retry threads rerun
     * callbacks off the thread that first delivered the result.
     */
    private static Vector<String> pendingKeys = new Vector<String>();
    /**
     * Set when a purchase comes back already owned; consumeCallback acts only on the inventory
     * record whose item matches it, then clears it.
     */
    private String pendingSku = null;
    /**
     * Value of the "service" field from an accepted remote response. While it is non-empty,
     * sendServiceRequest does nothing; it is reset to null when a response is not accepted.
     */
    private String serviceName = null;
    /**
     * Refreshed by initDeviceId at the start of each sendServiceRequest attempt and placed into
     * the request JSON by buildRequestJson.
     */
    private String deviceId;
    PurchaseReceiver purchaseReceiver;
    /**
     * Set by onActivityResult and cleared by checkPendingPurchase; while set, the next
     * checkPendingPurchase that gets past its early returns skips its inventory query.
     */
    private boolean handlingResult;
    /**
     * Receives the setup result. On success, inventory is queried only if setupState was non-zero
     * beforehand. Example: a first success, or a success after a failure left state 2, queries
     * both kinds of inventory; a repeat success with state already 0 queries nothing.
     */
    ResultCallback setupCallback = new ResultCallback()
    {

        @Override
        public void onResult(Bundle bundle)
        {
            // Every billing callback decodes the result the same way: an int response code under
            // "a4" and a message string under "a5".
            BillingResponse billingresponse = new BillingResponse(bundle.getInt("a4"), bundle.getString("a5"));
            if(billingresponse.isSuccess())
            {
                GMPUtils gmputils = GMPUtils.getInstance();
                if(InAppBilling.setupState != 0)
                {
                    // In-app records go to checkCallback for delivery checks; "subs" records go to
                    // cacheCallback to fill purchaseCache.
                    gmputils.queryInventory(InAppBillingPlugin.getActivityContext(), GMPHelper.this.checkCallback);
                    gmputils.queryInventoryByType(InAppBillingPlugin.getActivityContext(), GMPHelper.this.cacheCallback, "subs");
                }
                InAppBilling.setupState = 0;
            } else
            {
                // State 2 is one of the conditions under which the retry dialog's second button
                // reopens the dialog with type 1.
                InAppBilling.setupState = 2;
            }
        }

    };
    /**
     * Handles the result of launchPurchaseFlow. There are three outcomes. An already-owned item
     * starts a consume pass over inventory. Any other failure moves InAppBilling to state 8 and
     * reports an error. Success delivers the purchase, unless network state is 3.
     */
    ResultCallback confirmCallback = new ResultCallback() {

        @Override
        public void onResult(Bundle bundle)
        {
            BillingResponse billingresponse = new BillingResponse(bundle.getInt("a4"), bundle.getString("a5"));
            // The strings under "a7" and "a8" feed the PurchaseRecord constructor, which can throw
            // JSONException; every inventory callback below reads the same pair.
            String s = bundle.getString("a7");
            String s1 = bundle.getString("a8");
            if(billingresponse.isAlreadyOwned())
            {
                GMPUtils gmputils = GMPUtils.getInstance();
                // pendingSku tells consumeCallback which inventory record belongs to this
                // purchase; records for other items are ignored there.
                GMPHelper.getInstance().setPendingSku(InAppBilling.itemId);
                gmputils.queryInventory(InAppBillingPlugin.getActivityContext(), GMPHelper.getInstance().consumeCallback);
            } else
            if(billingresponse.isFailure())
            {
                InAppBilling.getInstance().setState(8);
                InAppBilling.getInstance().notifyState();
                // The incoming bundle is reused as the outgoing report, so it is cleared first and
                // only the fields written below are sent.
                bundle.clear();
                bundle.putInt(InAppBilling.getString(0, 14), 2);
                // Strings travel as byte arrays; in this failure report a null field is stored as
                // null, while most success reports substitute an empty array.
                bundle.putByteArray(InAppBilling.getString(0, 19), InAppBilling.itemId != null ? InAppBilling.itemId.getBytes() : null);
                bundle.putByteArray(InAppBilling.getString(0, 29), InAppBilling.requestedItemId != null ? InAppBilling.requestedItemId.getBytes() : null);
                bundle.putByteArray(InAppBilling.getString(0, 36), InAppBilling.userData != null ? InAppBilling.userData.getBytes() : null);
                bundle.putByteArray(InAppBilling.getString(0, 30), InAppBilling.clientData != null ? InAppBilling.clientData.getBytes() : null);
                String s2 = GMPUtils.getInstance().getResponseMessage(billingresponse.responseCode);
                bundle.putByteArray(InAppBilling.getString(0, 72), s2 != null ? s2.getBytes() : null);
                bundle.putInt(InAppBilling.getString(0, 71), billingresponse.responseCode);
                bundle.putInt(InAppBilling.getString(0, 16), 2);
                bundle.putInt(InAppBilling.getString(0, 15), -3);
                try
                {
                    // Reports go to a static method looked up by reflection from two InAppBilling
                    // strings and invoked with the bundle. Its returned bundle is unused here, and
                    // any exception is swallowed, so a failed dispatch is silent.
                    Bundle bundle1 = (Bundle)Class.forName(InAppBilling.getString(5, 151)).getMethod(InAppBilling.getString(0, 165), new Class[] {
                        Bundle.class
                    }).invoke(null, new Object[] {
                        bundle
                    });
                }
                catch(Exception exception) { }
            } else
            {
                try
                {
                    PurchaseRecord purchaserecord = new PurchaseRecord(s, s1);
                    InAppBilling.getInstance().refreshNetworkState();
                    // When network state is 3, the record is not delivered: the purchase is
                    // reported as failed with code -1008, and the record is then consumed with no
                    // callback.
                    if(InAppBilling.networkState == 3)
                    {
                        InAppBilling.getInstance().setState(8);
                        InAppBilling.getInstance().notifyState();
                        bundle.clear();
                        bundle.putInt(InAppBilling.getString(0, 14), 2);
                        bundle.putByteArray(InAppBilling.getString(0, 19), InAppBilling.itemId != null ? InAppBilling.itemId.getBytes() : null);
                        bundle.putByteArray(InAppBilling.getString(0, 29), InAppBilling.requestedItemId != null ? InAppBilling.requestedItemId.getBytes() : null);
                        bundle.putByteArray(InAppBilling.getString(0, 36), InAppBilling.userData != null ? InAppBilling.userData.getBytes() : null);
                        bundle.putByteArray(InAppBilling.getString(0, 30), InAppBilling.clientData != null ? InAppBilling.clientData.getBytes() : null);
                        GMPUtils gmputils1 = GMPUtils.getInstance();
                        String s5 = gmputils1.getResponseMessage(-1008);
                        bundle.putByteArray(InAppBilling.getString(0, 72), s5 != null ? s5.getBytes() : null);
                        bundle.putInt(InAppBilling.getString(0, 71), -1008);
                        bundle.putInt(InAppBilling.getString(0, 16), 0);
                        bundle.putInt(InAppBilling.getString(0, 15), -3);
                        try
                        {
                            Bundle bundle2 = (Bundle)Class.forName(InAppBilling.getString(5, 151)).getMethod(InAppBilling.getString(0, 165), new Class[] {
                                Bundle.class
                            }).invoke(null, new Object[] {
                                bundle
                            });
                        }
                        catch(Exception exception4) { }
                        gmputils1.consume(InAppBillingPlugin.getActivityContext(), purchaserecord, null);
                    } else
                    {
                        // Items flagged premium or subscribed are cached, replacing any earlier
                        // entry for the product, so tryDeliverCached can answer later purchase
                        // attempts for them from the cache.
                        if(isPremiumCached(purchaserecord.getProductId()) || isSubscribedCached(purchaserecord.getProductId()))
                            purchaseCache.put(purchaserecord.getProductId(), purchaserecord);
                        // deliverPurchase does nothing for a record whose key is already in
                        // pendingKeys.
                        getInstance().deliverPurchase(purchaserecord);
                    }
                }
                catch(JSONException jsonexception) { }
            }
        }

    };
    /**
     * Handles one in-app inventory record during a pending-purchase check. The store item is
     * resolved from the product id, or from the item key in the payload. Unresolved records with
     * premium flag "1" are cached. Other unresolved records are retried after 5 s, but only while
     * the store is empty. Resolved records are delivered when both item flags are "0" and a token
     * exists.
     */
    ResultCallback checkCallback = new ResultCallback() {

        @Override
        public void onResult(Bundle bundle)
        {
            BillingResponse billingresponse = new BillingResponse(bundle.getInt("a4"), bundle.getString("a5"));
            String s = bundle.getString("a7");
            String s1 = bundle.getString("a8");
            if(billingresponse.isSuccess())
                try
                {
                    PurchaseRecord purchaserecord = new PurchaseRecord(s, s1);
                    PurchaseStore purchasestore = getStore();
                    String s2 = purchasestore.findItemByProductId(purchaserecord.getProductId());
                    // The developer payload is the Base64 text written by launchPurchaseFlow.
                    // Decoding it recovers the PurchaseSignature used for the fallback lookup and
                    // the premium flag; a decode failure falls to the outer catch.
                    String s3 = new String(Base64.decode(purchaserecord.getDeveloperPayload()));
                    PurchaseSignature purchasesignature = new PurchaseSignature(s3);
                    // A product id unknown to the store is looked up again using the item key
                    // carried in the payload.
                    if(TextUtils.isEmpty(s2) && !TextUtils.isEmpty(purchasesignature.getItemKey()))
                        s2 = purchasestore.findItemByProductId(purchasesignature.getItemKey());
                    if(TextUtils.isEmpty(s2))
                    {
                        String s6 = purchasesignature.getPremiumFlag();
                        if(!TextUtils.isEmpty(s6) && s6.equals("1"))
                        {
                            // The first record wins: an existing cache entry for this product is
                            // kept.
                            if(!purchaseCache.containsKey(purchaserecord.getProductId()))
                                purchaseCache.put(purchaserecord.getProductId(), purchaserecord);
                            return;
                        }
                        // Any item count above zero after the refresh ends this pass, so only an
                        // empty store leads to the delayed retry.
                        purchasestore.refresh();
                        int i = purchasestore.getCount();
                        if(i > 0 && !TextUtils.isEmpty(purchasesignature.getItemKey()))
                            return;
                        if(i > 0)
                            return;
                        // The retry counter lives in the bundle under InAppBilling.getString(0,
                        // 129) and starts at 0. Here the incremented value goes only into the
                        // copy, so the original bundle keeps its value; for example, a first pass
                        // reads 0 and the retry runs with 1.
                        int j = bundle.getInt(InAppBilling.getString(0, 129), 0);
                        final Bundle retry = new Bundle(bundle);
                        retry.putInt(InAppBilling.getString(0, 129), j + 1);
                        // The thread reruns this same callback with the copy after 5 s, so
                        // onResult may run on a background thread.
                        final ResultCallback self = this;
                        (new Thread(new Runnable() {

                            @Override
                            public void run()
                            {
                                try
                                {
                                    Thread.sleep(5000L);
                                }
                                catch(Exception exception1) { }
                                self.onResult(retry);
                            }

                        })).start();
                        InAppBilling.getInstance().refreshNetworkState();
                    } else
                    {
                        InAppBilling.getInstance().refreshNetworkState();
                        // When network state is 3, nothing is delivered. If InAppBilling.autoRetry
                        // is set, the counter is written into the original bundle, which is then
                        // copied, and the callback reruns after 10 s; either way, this pass
                        // returns.
                        if(InAppBilling.networkState == 3)
                        {
                            int k = bundle.getInt(InAppBilling.getString(0, 129), 0);
                            if(InAppBilling.getInstance().autoRetry)
                            {
                                bundle.putInt(InAppBilling.getString(0, 129), k + 1);
                                final Bundle retry = new Bundle(bundle);
                                final ResultCallback self = this;
                                (new Thread(new Runnable() {

                                    @Override
                                    public void run()
                                    {
                                        try
                                        {
                                            Thread.sleep(10000L);
                                        }
                                        catch(Exception exception1) { }
                                        self.onResult(retry);
                                    }

                                })).start();
                            }
                            return;
                        }
                        if(!TextUtils.isEmpty(s2))
                        {
                            // The shared InAppBilling item and token are set, and the item is
                            // selected, before delivery, so the report and later calls refer to
                            // this purchase.
                            InAppBilling.itemId = s2;
                            InAppBilling.purchaseToken = purchaserecord.getToken();
                            purchasestore.refresh();
                            purchasestore.select(s2);
                            // Only items whose two flags are both "0" are delivered from this
                            // check; items flagged premium or subscribed are only selected.
                            if(isStatusZero(s2) && !TextUtils.isEmpty(purchaserecord.getToken()))
                                deliverPurchase(purchaserecord);
                        }
                    }
                }
                catch(Exception exception2) { }
        }

    };
    /**
     * Works like checkCallback, with three differences. Only records younger than 20 minutes are
     * handled. Resolved items are delivered whatever their flags. Network state 3 drops the record
     * without a retry.
     */
    ResultCallback refreshCallback = new ResultCallback() {

        @Override
        public void onResult(Bundle bundle)
        {
            BillingResponse billingresponse = new BillingResponse(bundle.getInt("a4"), bundle.getString("a5"));
            String s = bundle.getString("a7");
            String s1 = bundle.getString("a8");
            if(billingresponse.isSuccess())
                try
                {
                    PurchaseRecord purchaserecord = new PurchaseRecord(s, s1);
                    // Age of the purchase in milliseconds, with a limit of 1,200,000 (20 minutes).
                    // Example: a purchase made 25 minutes ago gives 1,500,000, which is over the
                    // limit, so the callback returns.
                    Long long1 = Long.valueOf(System.currentTimeMillis() - purchaserecord.getPurchaseTime());
                    if(long1.longValue() > 1200000L)
                        return;
                    PurchaseStore purchasestore = getStore();
                    String s3 = purchasestore.findItemByProductId(purchaserecord.getProductId());
                    String s4 = new String(Base64.decode(purchaserecord.getDeveloperPayload()));
                    PurchaseSignature purchasesignature = new PurchaseSignature(s4);
                    if(TextUtils.isEmpty(s3) && !TextUtils.isEmpty(purchasesignature.getItemKey()))
                        s3 = purchasestore.findItemByProductId(purchasesignature.getItemKey());
                    if(TextUtils.isEmpty(s3))
                    {
                        String s6 = purchasesignature.getPremiumFlag();
                        if(!TextUtils.isEmpty(s6) && s6.equals("1"))
                        {
                            if(!purchaseCache.containsKey(purchaserecord.getProductId()))
                                purchaseCache.put(purchaserecord.getProductId(), purchaserecord);
                            return;
                        }
                        purchasestore.refresh();
                        int i = purchasestore.getCount();
                        if(i > 0 && !TextUtils.isEmpty(purchasesignature.getItemKey()))
                            return;
                        if(i > 0)
                            return;
                        int j = bundle.getInt(InAppBilling.getString(0, 129), 0);
                        // Unlike checkCallback, this path writes the incremented counter into the
                        // original bundle before copying it.
                        bundle.putInt(InAppBilling.getString(0, 129), j + 1);
                        final Bundle retry = new Bundle(bundle);
                        final ResultCallback self = this;
                        (new Thread(new Runnable() {

                            @Override
                            public void run()
                            {
                                try
                                {
                                    Thread.sleep(5000L);
                                }
                                catch(Exception exception2) { }
                                self.onResult(retry);
                            }

                        })).start();
                        InAppBilling.getInstance().refreshNetworkState();
                    } else
                    {
                        InAppBilling.getInstance().refreshNetworkState();
                        if(InAppBilling.networkState == 3)
                            return;
                        if(!TextUtils.isEmpty(s3))
                        {
                            InAppBilling.itemId = s3;
                            InAppBilling.purchaseToken = purchaserecord.getToken();
                            purchasestore.refresh();
                            purchasestore.select(s3);
                            deliverPurchase(purchaserecord);
                        }
                    }
                }
                catch(Exception exception) { }
        }

    };
    /**
     * Handles each record from restorePurchases, for both the in-app and the subscription queries.
     * Known items flagged premium or subscribed are reported as restored (event type 6). Known
     * items with both flags "0" and a token are delivered. For unknown items, the payload's
     * premium flag decides what happens.
     */
    ResultCallback restoreCallback = new ResultCallback() {

        @Override
        public void onResult(Bundle bundle)
        {
            BillingResponse billingresponse = new BillingResponse(bundle.getInt("a4"), bundle.getString("a5"));
            String s = bundle.getString("a7");
            String s1 = bundle.getString("a8");
            if(billingresponse.isSuccess())
                try
                {
                    PurchaseRecord purchaserecord = new PurchaseRecord(s, s1);
                    PurchaseStore purchasestore = getStore();
                    String s2 = purchasestore.findItemByProductId(purchaserecord.getProductId());
                    InAppBilling.getInstance().refreshNetworkState();
                    if(InAppBilling.networkState == 3)
                    {
                        int i = bundle.getInt(InAppBilling.getString(0, 129), 0);
                        // Only the first attempt (counter 0) schedules the 10 s retry. A rerun
                        // with counter 1 that still sees network state 3 just returns.
                        if(i == 0)
                        {
                            bundle.putInt(InAppBilling.getString(0, 129), i + 1);
                            final Bundle retry = new Bundle(bundle);
                            final ResultCallback self = this;
                            (new Thread(new Runnable() {

                                @Override
                                public void run()
                                {
                                    try
                                    {
                                        Thread.sleep(10000L);
                                    }
                                    catch(Exception exception2) { }
                                    self.onResult(retry);
                                }

                            })).start();
                        }
                        return;
                    }
                    if(!TextUtils.isEmpty(s2))
                    {
                        InAppBilling.itemId = s2;
                        purchasestore.refresh();
                        purchasestore.select(s2);
                        if(isPremium(s2) || isSubscribed(s2))
                        {
                            // Order id and token joined with "|"; for example, order "o1" and
                            // token "t1" give "o1|t1".
                            String s3 = (new StringBuilder()).append(purchaserecord.getOrderId()).append("|").append(purchaserecord.getToken()).toString();
                            bundle.clear();
                            bundle.putInt(InAppBilling.getString(0, 14), 6);
                            // An empty byte array stands in for missing fields in this report.
                            byte abyte0[] = new String().getBytes();
                            bundle.putByteArray(InAppBilling.getString(0, 19), InAppBilling.itemId != null ? InAppBilling.itemId.getBytes() : abyte0);
                            bundle.putByteArray(InAppBilling.getString(0, 20), purchaserecord.getProductId() != null ? purchaserecord.getProductId().getBytes() : abyte0);
                            bundle.putByteArray(InAppBilling.getString(0, 29), InAppBilling.requestedItemId != null ? InAppBilling.requestedItemId.getBytes() : abyte0);
                            bundle.putByteArray(InAppBilling.getString(0, 36), InAppBilling.userData != null ? InAppBilling.userData.getBytes() : abyte0);
                            bundle.putByteArray(InAppBilling.getString(0, 30), InAppBilling.clientData != null ? InAppBilling.clientData.getBytes() : abyte0);
                            bundle.putByteArray(InAppBilling.getString(0, 21), InAppBilling.getString(0, 102).getBytes());
                            bundle.putLong(InAppBilling.getString(0, 28), purchaserecord.getPurchaseTime());
                            bundle.putByteArray(InAppBilling.getString(0, 31), s3.getBytes());
                            bundle.putInt(InAppBilling.getString(0, 16), 2);
                            bundle.putByteArray(InAppBilling.getString(0, 73), purchaserecord.toString().getBytes());
                            bundle.putByteArray(InAppBilling.getString(0, 74), purchaserecord.getSignature().getBytes());
                            bundle.putInt(InAppBilling.getString(0, 15), 2);
                            // This dispatch has no try of its own; an exception falls to the outer
                            // catch and ends the callback without a report.
                            Bundle bundle1 = (Bundle)Class.forName(InAppBilling.getString(5, 151)).getMethod(InAppBilling.getString(0, 165), new Class[] {
                                Bundle.class
                            }).invoke(null, new Object[] {
                                bundle
                            });
                        } else
                        if(isStatusZero(s2) && !TextUtils.isEmpty(purchaserecord.getToken()))
                        {
                            deliverPurchase(purchaserecord);
                        }
                    } else
                    {
                        // For an unknown item, the payload's premium flag decides. "1" sends the
                        // restored report with an empty item id, since no store item matched. "0"
                        // with a token goes to deliverPurchase, which tries the payload item key
                        // before giving up.
                        String s4 = new String(Base64.decode(purchaserecord.getDeveloperPayload()));
                        PurchaseSignature purchasesignature = new PurchaseSignature(s4);
                        String s6 = purchasesignature.getPremiumFlag();
                        if(!TextUtils.isEmpty(s6) && s6.equals("1"))
                        {
                            String s7 = (new StringBuilder()).append(purchaserecord.getOrderId()).append("|").append(purchaserecord.getToken()).toString();
                            bundle.clear();
                            bundle.putInt(InAppBilling.getString(0, 14), 6);
                            byte abyte2[] = (new String()).getBytes();
                            bundle.putByteArray(InAppBilling.getString(0, 19), abyte2);
                            bundle.putByteArray(InAppBilling.getString(0, 20), purchaserecord.getProductId() != null ? purchaserecord.getProductId().getBytes() : abyte2);
                            bundle.putByteArray(InAppBilling.getString(0, 29), InAppBilling.requestedItemId != null ? InAppBilling.requestedItemId.getBytes() : abyte2);
                            bundle.putByteArray(InAppBilling.getString(0, 36), InAppBilling.userData != null ? InAppBilling.userData.getBytes() : abyte2);
                            bundle.putByteArray(InAppBilling.getString(0, 30), InAppBilling.clientData != null ? InAppBilling.clientData.getBytes() : abyte2);
                            bundle.putByteArray(InAppBilling.getString(0, 21), InAppBilling.getString(0, 102).getBytes());
                            bundle.putLong(InAppBilling.getString(0, 28), purchaserecord.getPurchaseTime());
                            bundle.putByteArray(InAppBilling.getString(0, 31), s7.getBytes());
                            bundle.putInt(InAppBilling.getString(0, 16), 2);
                            bundle.putByteArray(InAppBilling.getString(0, 73), purchaserecord.toString().getBytes());
                            bundle.putByteArray(InAppBilling.getString(0, 74), purchaserecord.getSignature().getBytes());
                            bundle.putInt(InAppBilling.getString(0, 15), 2);
                            Bundle bundle2 = (Bundle)Class.forName(InAppBilling.getString(5, 151)).getMethod(InAppBilling.getString(0, 165), new Class[] {
                                Bundle.class
                            }).invoke(null, new Object[] {
                                bundle
                            });
                        } else
                        if(!TextUtils.isEmpty(s6) && s6.equals("0") && !TextUtils.isEmpty(purchaserecord.getToken()))
                            deliverPurchase(purchaserecord);
                    }
                }
                catch(Exception exception2) { }
        }

    };
    /**
     * Walks inventory after an already-owned result. On failure, it moves InAppBilling to state 8
     * and sends an error report. On success, it acts only on the record whose item equals
     * pendingSku.
     */
    ResultCallback consumeCallback = new ResultCallback() {

        @Override
        public void onResult(Bundle bundle)
        {
            BillingResponse billingresponse = new BillingResponse(bundle.getInt("a4"), bundle.getString("a5"));
            String s = bundle.getString("a7");
            String s1 = bundle.getString("a8");
            if(billingresponse.isSuccess())
                try
                {
                    PurchaseRecord purchaserecord = new PurchaseRecord(s, s1);
                    PurchaseStore purchasestore = getStore();
                    String s2 = purchasestore.findItemByProductId(purchaserecord.getProductId());
                    InAppBilling.getInstance().refreshNetworkState();
                    if(InAppBilling.networkState == 3)
                    {
                        // When network state is 3, each record is consumed without any report,
                        // whether or not its item is known or pending.
                        GMPUtils.getInstance().consume(InAppBillingPlugin.getActivityContext(), purchaserecord, null);
                    } else
                    if(!TextUtils.isEmpty(s2))
                    {
                        InAppBilling.itemId = s2;
                        if(!TextUtils.isEmpty(pendingSku) && s2.equals(pendingSku))
                        {
                            // pendingSku is cleared before the flag checks, so a later record for
                            // the same item in this pass is ignored.
                            pendingSku = null;
                            // Premium items are reported as owned (event type 6) without being
                            // consumed. Items with both flags "0" and a token are delivered. Items
                            // flagged only as subscribed match neither branch.
                            if(isPremium(s2))
                            {
                                String s3 = (new StringBuilder()).append(purchaserecord.getOrderId()).append("|").append(purchaserecord.getToken()).toString();
                                bundle.clear();
                                bundle.putInt(InAppBilling.getString(0, 14), 6);
                                byte abyte0[] = (new String()).getBytes();
                                bundle.putByteArray(InAppBilling.getString(0, 19), InAppBilling.itemId != null ? InAppBilling.itemId.getBytes() : abyte0);
                                bundle.putByteArray(InAppBilling.getString(0, 20), purchaserecord.getProductId() != null ? purchaserecord.getProductId().getBytes() : abyte0);
                                bundle.putByteArray(InAppBilling.getString(0, 29), InAppBilling.requestedItemId != null ? InAppBilling.requestedItemId.getBytes() : abyte0);
                                bundle.putByteArray(InAppBilling.getString(0, 36), InAppBilling.userData != null ? InAppBilling.userData.getBytes() : abyte0);
                                bundle.putByteArray(InAppBilling.getString(0, 30), InAppBilling.clientData != null ? InAppBilling.clientData.getBytes() : abyte0);
                                bundle.putByteArray(InAppBilling.getString(0, 21), InAppBilling.getString(0, 102).getBytes());
                                bundle.putLong(InAppBilling.getString(0, 28), purchaserecord.getPurchaseTime());
                                bundle.putByteArray(InAppBilling.getString(0, 31), s3.getBytes());
                                bundle.putInt(InAppBilling.getString(0, 16), 2);
                                bundle.putByteArray(InAppBilling.getString(0, 73), purchaserecord.toString().getBytes());
                                bundle.putByteArray(InAppBilling.getString(0, 74), purchaserecord.getSignature().getBytes());
                                bundle.putInt(InAppBilling.getString(0, 15), 2);
                                Bundle bundle1 = (Bundle)Class.forName(InAppBilling.getString(5, 151)).getMethod(InAppBilling.getString(0, 165), new Class[] {
                                    Bundle.class
                                }).invoke(null, new Object[] {
                                    bundle
                                });
                            } else
                            if(isStatusZero(s2) && !TextUtils.isEmpty(purchaserecord.getToken()))
                                deliverPurchase(purchaserecord);
                        }
                    }
                }
                catch(Exception exception2) { }
            else
            {
                // This failure report matches confirmCallback's, except that the int under
                // getString(0, 16) is 3 here instead of 2.
                InAppBilling.getInstance().setState(8);
                InAppBilling.getInstance().notifyState();
                bundle.clear();
                bundle.putInt(InAppBilling.getString(0, 14), 2);
                bundle.putByteArray(InAppBilling.getString(0, 19), InAppBilling.itemId != null ? InAppBilling.itemId.getBytes() : null);
                bundle.putByteArray(InAppBilling.getString(0, 29), InAppBilling.requestedItemId != null ? InAppBilling.requestedItemId.getBytes() : null);
                bundle.putByteArray(InAppBilling.getString(0, 36), InAppBilling.userData != null ? InAppBilling.userData.getBytes() : null);
                bundle.putByteArray(InAppBilling.getString(0, 30), InAppBilling.clientData != null ? InAppBilling.clientData.getBytes() : null);
                String s4 = GMPUtils.getInstance().getResponseMessage(billingresponse.responseCode);
                bundle.putByteArray(InAppBilling.getString(0, 72), s4 != null ? s4.getBytes() : null);
                bundle.putInt(InAppBilling.getString(0, 71), billingresponse.responseCode);
                bundle.putInt(InAppBilling.getString(0, 16), 3);
                bundle.putInt(InAppBilling.getString(0, 15), -3);
                try
                {
                    Bundle bundle3 = (Bundle)Class.forName(InAppBilling.getString(5, 151)).getMethod(InAppBilling.getString(0, 165), new Class[] {
                        Bundle.class
                    }).invoke(null, new Object[] {
                        bundle
                    });
                }
                catch(Exception exception3) { }
            }
        }

    };
    /**
     * Fills purchaseCache from the "subs" inventory query started by setupCallback. Only active
     * records are added, an existing entry for the product is kept, and failures are ignored.
     */
    ResultCallback cacheCallback = new ResultCallback() {

        @Override
        public void onResult(Bundle bundle)
        {
            BillingResponse billingresponse = new BillingResponse(bundle.getInt("a4"), bundle.getString("a5"));
            String s = bundle.getString("a7");
            String s1 = bundle.getString("a8");
            if(billingresponse.isSuccess())
                try
                {
                    PurchaseRecord purchaserecord = new PurchaseRecord(s, s1);
                    if(!purchaseCache.containsKey(purchaserecord.getProductId()) && purchaserecord.isActive())
                        purchaseCache.put(purchaserecord.getProductId(), purchaserecord);
                }
                catch(Exception exception) { }
        }

    };
    /**
     * Used by consumePurchase for a details request; it reports event type 15 carrying the result
     * string, or an empty array when the request failed.
     */
    ResultCallback errorCallback = new ResultCallback() {

        @Override
        public void onResult(Bundle bundle)
        {
            BillingResponse billingresponse = new BillingResponse(bundle.getInt("a4"), bundle.getString("a5"));
            // Read before the clear below, because clearing the bundle would remove it.
            String s = bundle.getString(InAppBilling.getString(0, 33));
            bundle.clear();
            bundle.putInt(InAppBilling.getString(0, 14), 15);
            byte abyte0[] = (new String()).getBytes();
            // InAppBilling.itemId goes under the key that other reports use for requestedItemId.
            bundle.putByteArray(InAppBilling.getString(0, 29), InAppBilling.itemId != null ? InAppBilling.itemId.getBytes() : abyte0);
            bundle.putByteArray(InAppBilling.getString(0, 36), InAppBilling.userData != null ? InAppBilling.userData.getBytes() : abyte0);
            bundle.putByteArray(InAppBilling.getString(0, 30), InAppBilling.clientData != null ? InAppBilling.clientData.getBytes() : abyte0);
            bundle.putInt(InAppBilling.getString(0, 16), 1);
            bundle.putByteArray(InAppBilling.getString(0, 15), billingresponse.isSuccess() ? s.getBytes() : abyte0);
            try
            {
                Bundle bundle1 = (Bundle)Class.forName(InAppBilling.getString(5, 151)).getMethod(InAppBilling.getString(0, 165), new Class[] {
                    Bundle.class
                }).invoke(null, new Object[] {
                    bundle
                });
            }
            catch(Exception exception) { }
        }

    };

    /**
     * The order of steps matters. instance is stored before anything can call back. The receiver
     * is registered for purchase updates. Setup starts with setupCallback. Finally, a remote
     * service request is sent with no callback and an empty bundle, so the retry counter starts at
     * 0.
     */
    public GMPHelper(PurchaseStore purchasestore)
    {
        super(purchasestore);
        serviceName = null;
        deviceId = null;
        handlingResult = false;
        instance = this;
        // The receiver is registered on MainActivity's context for the purchases-updated broadcast
        // action.
        purchaseReceiver = new PurchaseReceiver(new ContextHolder());
        IntentFilter intentfilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
        MainActivity.getActivityContext().registerReceiver(purchaseReceiver, intentfilter);
        GMPUtils gmputils = GMPUtils.getInstance();
        gmputils.init(InAppBillingPlugin.getActivityContext());
        gmputils.startSetup(setupCallback);
        Bundle bundle = new Bundle();
        // With no callback, sendServiceRequest reschedules itself when the request cannot be
        // built, up to three attempts in total.
        sendServiceRequest(null, bundle);
    }

    public void setPendingSku(String s)
    {
        pendingSku = s;
    }

    public String getService()
    {
        return serviceName;
    }

    /**
     * Called at the start of each sendServiceRequest attempt, before buildRequestJson reads
     * deviceId.
     */
    private void initDeviceId()
    {
        deviceId = InAppBilling.getString(18, 1);
    }

    public PurchaseStore getStore()
    {
        return (PurchaseStore)store;
    }

    public static GMPHelper getInstance()
    {
        return instance;
    }

    /**
     * Marks handlingResult before passing the result to GMPUtils, so the next checkPendingPurchase
     * that gets past its early returns skips one inventory query. Returns whatever
     * handleActivityResult returns.
     */
    @Override
    public boolean onActivityResult(int i, int j, Intent intent)
    {
        GMPUtils gmputils = GMPUtils.getInstance();
        setHandlingResult(true);
        return gmputils.handleActivityResult(i, j, intent);
    }

    public void setHandlingResult(boolean flag)
    {
        handlingResult = flag;
    }

    /**
     * Queries inventory into checkCallback only when the store has items, GMPUtils is ready, and
     * handlingResult is clear. The flag is cleared after the check, but both early returns leave
     * it as it was. Example: after onActivityResult, the first call on a non-empty store skips the
     * query and clears the flag; the next call runs the query.
     */
    @Override
    public void checkPendingPurchase()
    {
        PurchaseStore purchasestore = getStore();
        if(purchasestore == null)
            return;
        purchasestore.refresh();
        if(purchasestore.getCount() == 0)
        {
            return;
        } else
        {
            GMPUtils gmputils = GMPUtils.getInstance();
            if(gmputils.isReady() && !handlingResult)
                gmputils.queryInventory(InAppBillingPlugin.getActivityContext(), checkCallback);
            setHandlingResult(false);
            return;
        }
    }

    /**
     * Expects the text "order|token". Example: "o1|t1" yields the token "t1"; that token's key is
     * removed from pendingKeys and the purchase is consumed. Text without "|" consumes nothing.
     * Any non-empty input moves InAppBilling to state 7.
     */
    @Override
    public void onPurchaseUpdated(String s)
    {
        if(TextUtils.isEmpty(s))
            return;
        String s1 = null;
        String s2 = null;
        if(s.contains("|"))
        {
            String as[] = s.split("\\|");
            s1 = as[0];
            s2 = as[1];
        }
        if(!TextUtils.isEmpty(s2))
        {
            // The record carries only the item type and the token, and unmarkPending removes
            // whatever key getPurchaseKey derives from this partial record.
            PurchaseRecord purchaserecord = new PurchaseRecord();
            purchaserecord.itemType = InAppBilling.itemType;
            purchaserecord.token = s2;
            GMPUtils gmputils = GMPUtils.getInstance();
            unmarkPending(purchaserecord);
            gmputils.consume(InAppBillingPlugin.getActivityContext(), purchaserecord, null);
        }
        InAppBilling.getInstance().setState(7);
        InAppBilling.getInstance().notifyState();
    }

    /**
     * Selects the item, then tries to answer from purchaseCache; the store purchase flow starts
     * only when that reports nothing. It returns true in every case, so callers cannot tell which
     * path ran.
     */
    @Override
    public boolean startPurchase(String s)
    {
        store.refresh();
        store.select(s);
        boolean flag = tryDeliverCached(s, true);
        if(!flag)
            launchPurchaseFlow();
        return true;
    }

    /**
     * Builds the developer payload from the item's value and its two flags (the ones isPremium and
     * isSubscribed read). The payload is Base64-encoded, and the purchase is launched with request
     * code 1357 and confirmCallback. The callbacks later decode this payload when the product id
     * alone does not resolve to a store item.
     */
    private void launchPurchaseFlow()
    {
        String s = store.getSelectedProductId();
        String s1 = store.getValue(InAppBilling.itemId, InAppBilling.getString(0, 62));
        String s2 = store.getFlag(InAppBilling.itemId, InAppBilling.getString(0, 82));
        String s3 = store.getFlag(InAppBilling.itemId, InAppBilling.getString(0, 83));
        // Uses the selected product id, falling back to InAppBilling.itemId when the selection is
        // empty. The value and flags above are read for InAppBilling.itemId, not for the
        // selection.
        String s4 = TextUtils.isEmpty(s) ? InAppBilling.itemId : s;
        PurchaseSignature purchasesignature = new PurchaseSignature(s1, s2, s3);
        String s5 = purchasesignature.toString();
        String s6 = Base64.encode(s5.getBytes());
        GMPUtils gmputils = GMPUtils.getInstance();
        gmputils.launchPurchaseFlow(InAppBillingPlugin.getActivityContext(), s4, 1357, confirmCallback, s6);
    }

    /**
     * Type 3 shows the single-button error dialog; any other type shows the retry dialog, whose
     * texts depend on whether the type is 1.
     */
    @Override
    public void onBillingError(int i, final String message)
    {
        if(i == 3)
        {
            showErrorDialog(message);
            return;
        } else
        {
            showRetryDialog(i, message);
            return;
        }
    }

    /**
     * The dialog is built on the UI thread. Its one button dismisses the dialog and reports a
     * failure with the message in both item fields and -1 under getString(0, 15).
     */
    private void showErrorDialog(final String message)
    {
        InAppBillingPlugin.getActivityContext().runOnUiThread(new Runnable() {

            @Override
            public void run()
            {
                final IABDialog dialog = IABDialog.createDialog(InAppBillingPlugin.getActivityContext(), IABDialog.TYPE_ERROR, 2131624991);
                dialog.setMessage(2131624953);
                dialog.setButton(1, 2131624942, new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        dialog.dismiss();
                        Bundle bundle = new Bundle();
                        bundle.putInt(InAppBilling.getString(0, 14), 2);
                        byte abyte1[] = (new String()).getBytes();
                        bundle.putByteArray(InAppBilling.getString(0, 19), message != null ? message.getBytes() : abyte1);
                        bundle.putByteArray(InAppBilling.getString(0, 29), message != null ? message.getBytes() : abyte1);
                        bundle.putByteArray(InAppBilling.getString(0, 36), InAppBilling.userData != null ? InAppBilling.userData.getBytes() : abyte1);
                        bundle.putByteArray(InAppBilling.getString(0, 30), InAppBilling.clientData != null ? InAppBilling.clientData.getBytes() : abyte1);
                        bundle.putInt(InAppBilling.getString(0, 16), 1);
                        bundle.putInt(InAppBilling.getString(0, 15), -1);
                        try
                        {
                            Bundle bundle1 = (Bundle)Class.forName(InAppBilling.getString(5, 151)).getMethod(InAppBilling.getString(0, 165), new Class[] {
                                Bundle.class
                            }).invoke(null, new Object[] {
                                bundle
                            });
                        }
                        catch(Exception exception) { }
                    }
                });
                dialog.show();
            }
        });
    }

    private void showRetryDialog(final int type, final String message)
    {
        // Type 1 selects one title and message pair, and every other type selects the other pair.
        final int msg1 = type == 1 ? 2131624875 : 2131624872;
        final int msg2 = type == 1 ? 2131624876 : 2131624873;
        InAppBillingPlugin.getActivityContext().runOnUiThread(new Runnable() {

            @Override
            public void run()
            {
                final IABDialog dialog = IABDialog.createDialog(InAppBillingPlugin.getActivityContext(), IABDialog.TYPE_RETRY, msg1);
                dialog.setMessage(msg2);
                // Button 0 restarts setup and reports the purchase as failed, with -2 under
                // getString(0, 15). The code is -1008 when network state is 3, otherwise -1005.
                dialog.setButton(0, 2131624941, new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        GMPUtils gmputils = GMPUtils.getInstance();
                        gmputils.setupDone = false;
                        gmputils.startSetup(setupCallback);
                        try
                        {
                            // This sleep runs on the UI thread inside the click handler.
                            Thread.sleep(100L);
                        }
                        catch(Exception exception) { }
                        dialog.dismiss();
                        Bundle bundle = new Bundle();
                        bundle.putInt(InAppBilling.getString(0, 14), 2);
                        byte abyte2[] = (new String()).getBytes();
                        bundle.putByteArray(InAppBilling.getString(0, 19), message != null ? message.getBytes() : abyte2);
                        bundle.putByteArray(InAppBilling.getString(0, 29), message != null ? message.getBytes() : abyte2);
                        bundle.putByteArray(InAppBilling.getString(0, 36), InAppBilling.userData != null ? InAppBilling.userData.getBytes() : abyte2);
                        bundle.putByteArray(InAppBilling.getString(0, 30), InAppBilling.clientData != null ? InAppBilling.clientData.getBytes() : abyte2);
                        int i = -1005;
                        if(InAppBilling.networkState == 3)
                            i = -1008;
                        String s = gmputils.getResponseMessage(i);
                        bundle.putByteArray(InAppBilling.getString(0, 72), s != null ? s.getBytes() : null);
                        bundle.putInt(InAppBilling.getString(0, 71), i);
                        bundle.putInt(InAppBilling.getString(0, 16), 1);
                        bundle.putInt(InAppBilling.getString(0, 15), -2);
                        try
                        {
                            Bundle bundle1 = (Bundle)Class.forName(InAppBilling.getString(5, 151)).getMethod(InAppBilling.getString(0, 165), new Class[] {
                                Bundle.class
                            }).invoke(null, new Object[] {
                                bundle
                            });
                        }
                        catch(Exception exception1) { }
                    }
                });
                // Button 2 restarts setup, waits 2 s on the UI thread, then checks these cases in
                // order. A usable network with setupState 0 reruns startPurchase. setupState 1
                // reopens this dialog with type 2. Network state 3 or setupState 2 reopens it with
                // type 1. Any other combination does nothing further. The reopened dialog receives
                // InAppBilling.itemId as its message.
                dialog.setButton(2, 2131624943, new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        dialog.dismiss();
                        GMPUtils gmputils = GMPUtils.getInstance();
                        gmputils.setupDone = false;
                        gmputils.startSetup(setupCallback);
                        try
                        {
                            Thread.sleep(2000L);
                        }
                        catch(Exception exception1) { }
                        InAppBilling.getInstance().refreshNetworkState();
                        if(InAppBilling.networkState != 3 && InAppBilling.setupState == 0)
                            startPurchase(InAppBilling.itemId);
                        else
                        if(InAppBilling.setupState == 1)
                            onBillingError(2, InAppBilling.itemId);
                        else
                        if(InAppBilling.networkState == 3 || InAppBilling.setupState == 2)
                            onBillingError(1, InAppBilling.itemId);
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Starts both the in-app and the "subs" inventory queries into restoreCallback. Results arrive
     * asynchronously, and the method returns true in every case.
     */
    @Override
    public boolean restorePurchases()
    {
        GMPUtils gmputils = GMPUtils.getInstance();
        gmputils.queryInventory(InAppBillingPlugin.getActivityContext(), restoreCallback);
        gmputils.queryInventoryByType(InAppBillingPlugin.getActivityContext(), restoreCallback, "subs");
        return true;
    }

    /**
     * Requests details for the given id with errorCallback, which sends the event type 15 report;
     * no consume call is made here.
     */
    @Override
    public void consumePurchase(String s)
    {
        GMPUtils gmputils = GMPUtils.getInstance();
        gmputils.requestDetails(InAppBillingPlugin.getActivityContext(), errorCallback, s);
    }

    /**
     * Reports event type 16 with a JSON string. The status under getString(0, 85) is 1, with the
     * cached record under getString(0, 83), only when the item is cached and flagged subscribed.
     * Premium-only items, uncached items and unflagged items give -3.
     */
    @Override
    public void queryPurchaseInfo(String s)
    {
        store.refresh();
        store.select(s);
        JSONObject jsonobject = new JSONObject();
        try
        {
            if(checkEntitlement(s))
            {
                if(isSubscribed(s))
                {
                    String s1 = store.getSelectedProductId();
                    // The cache lookup uses the selected product id, which checkEntitlement has
                    // just found in the cache.
                    PurchaseRecord purchaserecord = (PurchaseRecord)purchaseCache.get(s1);
                    JSONObject jsonobject1 = new JSONObject(purchaserecord.toString());
                    jsonobject.put(InAppBilling.getString(0, 83), jsonobject1);
                    jsonobject.put(InAppBilling.getString(0, 85), 1);
                } else
                {
                    jsonobject.put(InAppBilling.getString(0, 85), -3);
                }
            } else
            {
                jsonobject.put(InAppBilling.getString(0, 85), -3);
            }
        }
        catch(JSONException jsonexception) { }
        String s2 = jsonobject.toString();
        Bundle bundle = new Bundle();
        bundle.putInt(InAppBilling.getString(0, 14), 16);
        byte abyte2[] = (new String()).getBytes();
        bundle.putByteArray(InAppBilling.getString(0, 29), InAppBilling.itemId != null ? InAppBilling.itemId.getBytes() : abyte2);
        bundle.putByteArray(InAppBilling.getString(0, 36), InAppBilling.userData != null ? InAppBilling.userData.getBytes() : abyte2);
        bundle.putByteArray(InAppBilling.getString(0, 30), InAppBilling.clientData != null ? InAppBilling.clientData.getBytes() : abyte2);
        bundle.putInt(InAppBilling.getString(0, 16), 1);
        bundle.putByteArray(InAppBilling.getString(0, 15), s2.getBytes());
        try
        {
            Bundle bundle1 = (Bundle)Class.forName(InAppBilling.getString(5, 151)).getMethod(InAppBilling.getString(0, 165), new Class[] {
                Bundle.class
            }).invoke(null, new Object[] {
                bundle
            });
        }
        catch(Exception exception) { }
    }

    /**
     * Reports event type 17, listing cached records whose payload subscription flag is "1". Status
     * 1 is written first; if no record qualifies, it is replaced with -3, since JSONObject.put
     * overwrites an existing key. Example: a cache holding only premium records gives status -3
     * and no array.
     */
    @Override
    public void queryAllPurchases()
    {
        store.refresh();
        JSONObject jsonobject = new JSONObject();
        JSONArray jsonarray = new JSONArray();
        try
        {
            if(!purchaseCache.isEmpty())
            {
                Iterator iterator = purchaseCache.entrySet().iterator();
                jsonobject.put(InAppBilling.getString(0, 85), 1);
                for(; iterator.hasNext();)
                {
                    Map.Entry entry = (Map.Entry)iterator.next();
                    PurchaseSignature purchasesignature = null;
                    try
                    {
                        PurchaseRecord purchaserecord = (PurchaseRecord)entry.getValue();
                        String s2 = new String(Base64.decode(purchaserecord.getDeveloperPayload()));
                        purchasesignature = new PurchaseSignature(s2);
                    }
                    catch(Exception exception1) { }
                    String s3 = purchasesignature.getSubscriptionFlag();
                    if(!TextUtils.isEmpty(s3) && s3.equals("1"))
                    {
                        PurchaseRecord purchaserecord1 = (PurchaseRecord)entry.getValue();
                        JSONObject jsonobject2 = new JSONObject(purchaserecord1.toString());
                        jsonarray.put(jsonobject2);
                    }
                }

                // The array is attached only when at least one record qualified.
                if(jsonarray.length() > 0)
                    jsonobject.put(InAppBilling.getString(0, 84), jsonarray);
                else
                    jsonobject.put(InAppBilling.getString(0, 85), -3);
            } else
            {
                jsonobject.put(InAppBilling.getString(0, 85), -3);
            }
        }
        catch(JSONException jsonexception) { }
        String s = jsonobject.toString();
        Bundle bundle = new Bundle();
        bundle.putInt(InAppBilling.getString(0, 14), 17);
        byte abyte1[] = (new String()).getBytes();
        bundle.putByteArray(InAppBilling.getString(0, 29), InAppBilling.itemId != null ? InAppBilling.itemId.getBytes() : abyte1);
        bundle.putByteArray(InAppBilling.getString(0, 36), InAppBilling.userData != null ? InAppBilling.userData.getBytes() : abyte1);
        bundle.putByteArray(InAppBilling.getString(0, 30), InAppBilling.clientData != null ? InAppBilling.clientData.getBytes() : abyte1);
        bundle.putInt(InAppBilling.getString(0, 16), 2);
        bundle.putByteArray(InAppBilling.getString(0, 15), s.getBytes());
        try
        {
            Bundle bundle1 = (Bundle)Class.forName(InAppBilling.getString(5, 151)).getMethod(InAppBilling.getString(0, 165), new Class[] {
                Bundle.class
            }).invoke(null, new Object[] {
                bundle
            });
        }
        catch(Exception exception) { }
    }

    /**
     * Returns the request JSON only when InAppBilling.getString(19, 2) is non-empty. The JSON then
     * holds that value, two more InAppBilling strings, and deviceId, which initDeviceId must set
     * first. Returns null on empty input or a JSON error.
     */
    private String buildRequestJson()
    {
        JSONObject jsonobject = new JSONObject();
        try
        {
            String s = InAppBilling.getString(19, 2);
            if(!TextUtils.isEmpty(s))
            {
                jsonobject.put(InAppBilling.getString(0, 137), s);
                jsonobject.put(InAppBilling.getString(0, 138), InAppBilling.getString(20, 3));
                jsonobject.put(InAppBilling.getString(0, 139), InAppBilling.getString(21, 4));
                jsonobject.put(InAppBilling.getString(0, 140), deviceId);
                String s1 = jsonobject.toString();
                return s1;
            }
        }
        catch(JSONException jsonexception)
        {
            return null;
        }
        return null;
    }

    /**
     * Runs only while serviceName is empty; otherwise it returns without invoking the callback. It
     * posts form parameters and a JSON body to a URL built from InAppBilling strings. On an
     * accepted response, it stores serviceName and queries inventory with callback. Most other
     * outcomes either query with the retry counter in callbackParams raised by one, or reschedule
     * when there is no callback. callbackParams must not be null on those paths.
     */
    public void sendServiceRequest(final ResultCallback callback, final Bundle callbackParams)
    {
        if(TextUtils.isEmpty(serviceName))
        {
            // Base address of the request; if this or the JSON is empty, the request is not sent
            // and the fallback branch at the end runs.
            String s = InAppBilling.getString(23, 2);
            initDeviceId();
            String s1 = buildRequestJson();
            if(!TextUtils.isEmpty(s1) && !TextUtils.isEmpty(s))
            {
                final String url = (new StringBuilder()).append(s).append(InAppBilling.getString(0, 147)).toString();
                final String requestJson = s1;
                StringBuffer stringbuffer = new StringBuffer();
                // Form parameters: igp from the same InAppBilling string used in the JSON, plus
                // injected_igp when SUtils returns a non-empty value.
                stringbuffer.append((new StringBuilder("igp=")).append(InAppBilling.getString(19, 2)).toString());
                String s2 = SUtils.getInjectedIGP(InAppBillingPlugin.getActivityContext());
                if(!TextUtils.isEmpty(s2))
                    stringbuffer.append((new StringBuilder("&injected_igp=")).append(s2).toString());
                String params = stringbuffer.toString();
                // Device id as it was when the request was sent
                final String requestDeviceId = deviceId;
                // In this response bundle, the int "a5" is the success flag and the string "a4" is
                // the body, the reverse of the billing callbacks' layout. The deviceId field can
                // be rewritten by a later call's initDeviceId before this runs.
                IABRequestHandler.getInstance().sendRequest(url, params, requestJson, new ResultCallback() {

                    @Override
                    public void onResult(Bundle bundle)
                    {
                        if(bundle.getInt("a5") == 1)
                        {
                            String s = bundle.getString("a4");
                            String s4 = bundle.getString("a7");
                            String s2;
                            try
                            {
                                // An accepted response needs a non-empty value under
                                // InAppBilling.getString(0, 141) in the "a7" JSON; unparsable JSON
                                // ends handling without a retry.
                                s2 = new JSONObject(s4).getString(InAppBilling.getString(0, 141));
                            }
                            catch(JSONException jsonexception)
                            {
                                return;
                            }
                            if(!TextUtils.isEmpty(s2))
                            {
                                int i;
                                Bundle bundle1 = new Bundle();
                                // Event type 22 passes the body, the device id and the extracted
                                // value to the dispatcher. Only an int 0 under getString(0, 15) in
                                // its returned bundle accepts the response; a dispatch exception
                                // ends handling silently.
                                bundle1.putInt(InAppBilling.getString(0, 14), 22);
                                byte abyte0[] = (new String()).getBytes();
                                bundle1.putByteArray(InAppBilling.getString(0, 126), s != null ? s.getBytes() : abyte0);
                                bundle1.putByteArray(InAppBilling.getString(0, 127), requestDeviceId != null ? requestDeviceId.getBytes() : abyte0);
                                bundle1.putByteArray(InAppBilling.getString(0, 128), s2 != null ? s2.getBytes() : abyte0);
                                try
                                {
                                    Bundle result1 = (Bundle)Class.forName(InAppBilling.getString(5, 151)).getMethod(InAppBilling.getString(0, 165), new Class[] {
                                        Bundle.class
                                    }).invoke(null, new Object[] {
                                        bundle1
                                    });
                                    i = result1.getInt(InAppBilling.getString(0, 15));
                                }
                                catch(Exception exception)
                                {
                                    return;
                                }
                                if(i == 0)
                                {
                                    try
                                    {
                                        JSONObject jsonobject1 = new JSONObject(s);
                                        // serviceName is taken from the "service" field of the
                                        // body, so later sendServiceRequest calls are skipped. The
                                        // callback is queried with callbackParams as given,
                                        // without a counter change.
                                        serviceName = jsonobject1.getString("service");
                                        if(callback != null)
                                        {
                                            GMPUtils gmputils = GMPUtils.getInstance();
                                            gmputils.queryInventoryWithExtras(InAppBillingPlugin.getActivityContext(), callback, callbackParams);
                                        }
                                    }
                                    catch(JSONException jsonexception1) { }
                                    return;
                                }
                            }
                            // Reached when the extracted value is empty or the dispatcher returned
                            // non-zero. serviceName is cleared, and the callback still gets its
                            // inventory query with the counter raised by one.
                            serviceName = null;
                            if(callback != null)
                            {
                                int j = callbackParams.getInt(InAppBilling.getString(0, 129), 0);
                                Bundle bundle2 = new Bundle(callbackParams);
                                bundle2.putInt(InAppBilling.getString(0, 129), j + 1);
                                GMPUtils gmputils1 = GMPUtils.getInstance();
                                gmputils1.queryInventoryWithExtras(InAppBillingPlugin.getActivityContext(), callback, bundle2);
                            }
                        } else
                        {
                            try
                            {
                                if(callback != null)
                                {
                                    int k = callbackParams.getInt(InAppBilling.getString(0, 129), 0);
                                    Bundle bundle3 = new Bundle(callbackParams);
                                    bundle3.putInt(InAppBilling.getString(0, 129), k + 1);
                                    GMPUtils gmputils2 = GMPUtils.getInstance();
                                    gmputils2.queryInventoryWithExtras(InAppBillingPlugin.getActivityContext(), callback, bundle3);
                                }
                            }
                            catch(Exception exception1) { }
                        }
                    }
                });
            } else
            {
                // Reached when the request could not be built. Example from the constructor:
                // counter 0 schedules a retry with 1 after 5 s, that one schedules 2, and at 2 the
                // sum 2+1 is not below 3, so there is no fourth attempt. With a callback, this
                // thread instead sleeps 3 s and queries inventory directly.
                int i = callbackParams.getInt(InAppBilling.getString(0, 129), 0);
                final Bundle cb = new Bundle(callbackParams);
                cb.putInt(InAppBilling.getString(0, 129), i + 1);
                if(callback != null)
                {
                    GMPUtils gmputils = GMPUtils.getInstance();
                    try
                    {
                        // This sleep blocks the calling thread before the query.
                        Thread.sleep(3000L);
                    }
                    catch(Exception exception) { }
                    gmputils.queryInventoryWithExtras(InAppBillingPlugin.getActivityContext(), callback, cb);
                } else
                if(i + 1 < 3)
                {
                    (new Thread(new Runnable() {

                        @Override
                        public void run()
                        {
                            try
                            {
                                Thread.sleep(5000L);
                            }
                            catch(Exception exception2) { }
                            sendServiceRequest(callback, cb);
                        }
                    })).start();
                    return;
                }
            }
        }
    }

    /**
     * Reports a purchase (event type 2, with 1 under getString(0, 15)) at most once per purchase
     * key. The key is marked before the item lookup, so a record whose item cannot be resolved is
     * also marked and skipped next time. In this class, only onPurchaseUpdated removes keys.
     */
    public void deliverPurchase(PurchaseRecord purchaserecord)
    {
        PurchaseStore purchasestore = getStore();
        if(!isPending(purchaserecord))
            try
            {
                // Marked before any work that can throw, so a failed attempt still blocks repeats
                // of the same purchase.
                markPending(purchaserecord);
                String s = purchasestore.findItemByProductId(purchaserecord.getProductId());
                String s1 = new String(Base64.decode(purchaserecord.getDeveloperPayload()));
                PurchaseSignature purchasesignature = new PurchaseSignature(s1);
                if(TextUtils.isEmpty(s) && !TextUtils.isEmpty(purchasesignature.getItemKey()))
                    s = purchasestore.findItemByProductId(purchasesignature.getItemKey());
                if(!TextUtils.isEmpty(s))
                {
                    purchasestore.select(s);
                    Bundle bundle = new Bundle();
                    bundle.putInt(InAppBilling.getString(0, 14), 2);
                    byte abyte0[] = (new String()).getBytes();
                    String s2 = (new StringBuilder()).append(purchaserecord.getOrderId()).append("|").append(purchaserecord.getToken()).toString();
                    bundle.putByteArray(InAppBilling.getString(0, 19), s != null ? s.getBytes() : abyte0);
                    bundle.putByteArray(InAppBilling.getString(0, 29), InAppBilling.requestedItemId != null ? InAppBilling.requestedItemId.getBytes() : abyte0);
                    bundle.putByteArray(InAppBilling.getString(0, 20), purchaserecord.getProductId() != null ? purchaserecord.getProductId().getBytes() : abyte0);
                    bundle.putByteArray(InAppBilling.getString(0, 31), s2.getBytes());
                    bundle.putByteArray(InAppBilling.getString(0, 73), purchaserecord.toString().getBytes());
                    bundle.putByteArray(InAppBilling.getString(0, 74), purchaserecord.getSignature().getBytes());
                    bundle.putByteArray(InAppBilling.getString(0, 21), InAppBilling.getString(0, 102).getBytes());
                    bundle.putInt(InAppBilling.getString(0, 16), 2);
                    bundle.putLong(InAppBilling.getString(0, 28), purchaserecord.getPurchaseTime());
                    bundle.putInt(InAppBilling.getString(0, 15), 1);
                    Bundle bundle1 = (Bundle)Class.forName(InAppBilling.getString(5, 151)).getMethod(InAppBilling.getString(0, 165), new Class[] {
                        Bundle.class
                    }).invoke(null, new Object[] {
                        bundle
                    });
                }
            }
            catch(Exception exception) { }
    }

    /**
     * The order id identifies the purchase, and the token is used when the order id is empty.
     * Example: an empty order id with token "t1" gives the key "t1".
     */
    private String getPurchaseKey(PurchaseRecord purchaserecord)
    {
        return TextUtils.isEmpty(purchaserecord.getOrderId()) ? purchaserecord.getToken() : purchaserecord.getOrderId();
    }

    /**
     * A Vector accepts duplicates, but deliverPurchase checks isPending first, so a key is added
     * only while absent.
     */
    private void markPending(PurchaseRecord purchaserecord)
    {
        pendingKeys.add(getPurchaseKey(purchaserecord));
    }

    private void unmarkPending(PurchaseRecord purchaserecord)
    {
        // Vector.remove drops the first equal key; a key never added is ignored.
        pendingKeys.remove(getPurchaseKey(purchaserecord));
    }

    private boolean isPending(PurchaseRecord purchaserecord)
    {
        return pendingKeys.contains(getPurchaseKey(purchaserecord));
    }

    /**
     * Check-only form of tryDeliverCached. It is true when the item is premium or subscribed and
     * the selected product id is cached, and it sends nothing.
     */
    private boolean checkEntitlement(String s)
    {
        boolean flag = tryDeliverCached(s, false);
        return flag;
    }

    /**
     * Answers a purchase from purchaseCache. The item must be premium or subscribed, and the
     * store's selected product must be cached, so callers select the item first. With the flag
     * set, it sends event type 6 and returns true even when the dispatch fails. When network state
     * is 3, it consumes the cached record, leaves it in the cache, and returns false, so
     * startPurchase then launches the store flow.
     */
    private boolean tryDeliverCached(String s, boolean flag)
    {
        if(isPremium(s) || isSubscribed(s))
        {
            String s1 = store.getSelectedProductId();
            if(purchaseCache.containsKey(s1))
            {
                if(!flag)
                    return true;
                Bundle bundle;
                try
                {
                    PurchaseRecord purchaserecord = (PurchaseRecord)purchaseCache.get(s1);
                    getStore();
                    InAppBilling.getInstance().refreshNetworkState();
                    // In this branch the consume call replaces the report, and the false result
                    // sends startPurchase on to launchPurchaseFlow.
                    if(InAppBilling.networkState == 3)
                    {
                        GMPUtils.getInstance().consume(InAppBillingPlugin.getActivityContext(), purchaserecord, null);
                        return false;
                    }
                    String s2 = (new StringBuilder()).append(purchaserecord.getOrderId()).append("|").append(purchaserecord.getToken()).toString();
                    bundle = new Bundle();
                    bundle.clear();
                    bundle.putInt(InAppBilling.getString(0, 14), 6);
                    byte abyte0[] = (new String()).getBytes();
                    bundle.putByteArray(InAppBilling.getString(0, 19), InAppBilling.itemId != null ? InAppBilling.itemId.getBytes() : abyte0);
                    bundle.putByteArray(InAppBilling.getString(0, 20), purchaserecord.getProductId() != null ? purchaserecord.getProductId().getBytes() : abyte0);
                    bundle.putByteArray(InAppBilling.getString(0, 29), InAppBilling.requestedItemId != null ? InAppBilling.requestedItemId.getBytes() : abyte0);
                    bundle.putByteArray(InAppBilling.getString(0, 36), InAppBilling.userData != null ? InAppBilling.userData.getBytes() : abyte0);
                    bundle.putByteArray(InAppBilling.getString(0, 30), InAppBilling.clientData != null ? InAppBilling.clientData.getBytes() : abyte0);
                    bundle.putByteArray(InAppBilling.getString(0, 21), InAppBilling.getString(0, 102).getBytes());
                    bundle.putLong(InAppBilling.getString(0, 28), purchaserecord.getPurchaseTime());
                    bundle.putByteArray(InAppBilling.getString(0, 31), s2.getBytes());
                    bundle.putInt(InAppBilling.getString(0, 16), 2);
                    bundle.putByteArray(InAppBilling.getString(0, 73), purchaserecord.toString().getBytes());
                    bundle.putByteArray(InAppBilling.getString(0, 74), purchaserecord.getSignature().getBytes());
                    bundle.putInt(InAppBilling.getString(0, 15), 2);
                }
                catch(Exception exception)
                {
                    return false;
                }
                try
                {
                    Bundle bundle1 = (Bundle)Class.forName(InAppBilling.getString(5, 151)).getMethod(InAppBilling.getString(0, 165), new Class[] {
                        Bundle.class
                    }).invoke(null, new Object[] {
                        bundle
                    });
                }
                catch(Exception exception1) { }
                return true;
            }
        }
        return false;
    }

    /**
     * True only when both item flags are exactly "0"; an empty or missing flag counts as not zero.
     * Takes a store item id.
     */
    public boolean isStatusZero(String s)
    {
        String s1 = store.getFlag(s, InAppBilling.getString(0, 82));
        String s2 = store.getFlag(s, InAppBilling.getString(0, 83));
        return !TextUtils.isEmpty(s1) && s1.equals("0") && !TextUtils.isEmpty(s2) && s2.equals("0");
    }

    /**
     * The same test keyed by product id: the store item is looked up first, and an unknown product
     * gives false.
     */
    public boolean isStatusZeroCached(String s)
    {
        String s1 = ((PurchaseStore)store).findItemByProductId(s);
        if(!TextUtils.isEmpty(s1))
        {
            String s2 = store.getFlag(s1, InAppBilling.getString(0, 82));
            String s3 = store.getFlag(s1, InAppBilling.getString(0, 83));
            return !TextUtils.isEmpty(s2) && s2.equals("0") && !TextUtils.isEmpty(s3) && s3.equals("0");
        } else
        {
            return false;
        }
    }

    /**
     * Premium means the flag under getString(0, 82) equals "1"; any other value, empty included,
     * gives false.
     */
    public boolean isPremium(String s)
    {
        String s1 = store.getFlag(s, InAppBilling.getString(0, 82));
        return !TextUtils.isEmpty(s1) && s1.equals("1");
    }

    /**
     * Product-id form of isPremium, which confirmCallback uses to decide caching; an unknown
     * product gives false.
     */
    public boolean isPremiumCached(String s)
    {
        String s1 = ((PurchaseStore)store).findItemByProductId(s);
        if(!TextUtils.isEmpty(s1))
        {
            String s2 = store.getFlag(s1, InAppBilling.getString(0, 82));
            return !TextUtils.isEmpty(s2) && s2.equals("1");
        } else
        {
            return false;
        }
    }

    /**
     * Subscribed means the flag under getString(0, 83) equals "1"; any other value gives false.
     */
    public boolean isSubscribed(String s)
    {
        String s1 = store.getFlag(s, InAppBilling.getString(0, 83));
        return !TextUtils.isEmpty(s1) && s1.equals("1");
    }

    /**
     * Product-id form of isSubscribed; an unknown product gives false.
     */
    public boolean isSubscribedCached(String s)
    {
        String s1 = ((PurchaseStore)store).findItemByProductId(s);
        if(!TextUtils.isEmpty(s1))
        {
            String s2 = store.getFlag(s1, InAppBilling.getString(0, 83));
            return !TextUtils.isEmpty(s2) && s2.equals("1");
        } else
        {
            return false;
        }
    }


}
