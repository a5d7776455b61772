/*
 * Receives purchase SDK callbacks for the game activity and passes successful billing on to native
 * code through JavaCallCpp. Only the billing and query completions do any work. Both treat codes
 * 102 and 104 as success: billing then calls the native pay handler, and a query builds a readable
 * summary from the order map and prints it. The other lifecycle callbacks are empty.
 */
package com.eltedor.cmge;

import android.content.Context;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class IAPListener implements OnPurchaseListener
{
    private BullFight context;
    
    public IAPListener(Context param) {
    	// The cast means any Context that is not a BullFight makes construction throw
    	// ClassCastException.
    	context = (BullFight)param;
	}

	@Override
    public void onAfterApply()
    {
    }

    @Override
    public void onAfterDownload()
    {
    }

    @Override
    public void onBeforeApply()
    {
    }

    @Override
    public void onBeforeDownload()
    {
    }
    
    @Override
    public void onInitFinish(int code)
    {
    	String result = "初始化结果：" + Purchase.getReason(code);
    }

    @Override
    public void onBillingFinish(int code, HashMap orderInfo)
    {
    	// Only these two codes reach native code, and any other code is only logged with the SDK's
    	// reason text, so the native side hears nothing on failure.
    	if (code == 102 || code == 104)
    	{
    		System.out.println("sheng success");
    		JavaCallCpp.getResultAfterPay();
    	}
    	else
    	{
    		System.out.println("订购结果：" + Purchase.getReason(code));
    	}
    }

    @Override
    public void onQueryFinish(int code, HashMap orderInfo)
    {
    	System.out.println("billing finish, status code = " + code);
        String result = "订购结果："+"订购成功";
        
        if (code == 102 || code == 104) 
        {
            // Each order field is appended only when it is present and not blank; a map holding
            // just OrderId "A1" adds only ",OrderID ： A1" to the success text.
            if (orderInfo != null)
            {
                String leftday = (String) orderInfo.get("LeftDay"); 
                if (leftday != null && leftday.trim().length() != 0) 
                    result += ","+"剩余时间 ： "+ leftday;
                String orderID = (String) orderInfo.get("OrderId"); 
                if (orderID != null && orderID.trim().length() != 0)
                    result += ","+"OrderID ： "+ orderID;
                String paycode = (String) orderInfo.get("Paycode"); 
                if (paycode != null && paycode.trim().length() != 0)
                    result += ","+"Paycode:" + paycode;
                String tradeID = (String) orderInfo.get("TradeID"); 
                if (tradeID != null && tradeID.trim().length() != 0)
                    result += ","+"tradeID:"+ tradeID;
                String ordertype = (String) orderInfo.get("OrderType"); 
                if (ordertype != null && ordertype.trim().length() != 0)
                    result += ","+"ORDERTYPE:"+ ordertype;
            }
        }else {
            result = "订购结果：" + Purchase.getReason(code);
        }
        System.out.println(result);
    }
    
    @Override  
    public void onUnsubscribeFinish(int code) {

    } 
}
