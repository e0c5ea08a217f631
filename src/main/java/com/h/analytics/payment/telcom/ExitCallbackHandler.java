/*
 * Exit callback for the dserv library that tears the adaptor down and ends the process.
 */
package com.h.analytics.payment.telcom;

import cn.play.dserv.ExitCallBack;

import com.h.analytics.umeng.UMengHelper;

class ExitCallbackHandler implements ExitCallBack
{
	final PaymentAdaptor adaptor;
	
	ExitCallbackHandler(PaymentAdaptor adaptor)
	{
		this.adaptor = adaptor;
	}
	
	@Override
	public void cancel()
	{
	}
	
	@Override
	public void exit()
	{
		// The steps run in order: release the adaptor, flush UMeng, finish the context, then exit.
		adaptor.onDestroy();
		UMengHelper.onKillProcess(adaptor.context);
		adaptor.context.finish();
		System.exit(0);
	}
}
