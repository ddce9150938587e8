/*
 * Callback contract for reporting a download's start, progress, completion and failure.
 */
package com.lannozo.hggovernment.model.impl;

public interface UpdateDownLoadListener {
	void onStarted();

	void onProgressChanged(int progress, String downloadUrl);

	void onFinished(long completeSize, String downloadUrl);

	void onFailure();
}
