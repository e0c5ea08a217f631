package com.h.analytics;

/**
 * Types shared by the game's cloud calls in Facade.
 */
public interface IMyCloud
{
	enum LANG_CODE
	{
		zh_CN
	}
	
	enum SUBMIT_RESULT
	{
		SUCCESS,
		DUPLICATE,
		FAILURE
	}
	
	interface OnDataLoadedListener
	{
		void onSuccess(String data);
		
		void onFailure(String msg);
	}
	
	interface OnSubmitListener
	{
		void onResult(SUBMIT_RESULT result);
	}
	
	interface OnVerifiedListener
	{
		void onVerified(boolean checked);
	}
}
