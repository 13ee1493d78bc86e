/*
 * Abstract union of the load-failure, load-success and action listener interfaces, leaving all of
 * their methods to subclasses.
 */
package com.bratelio.sticker.ads.listener.impl;

import com.bratelio.sticker.ads.listener.IAdActionListener;
import com.bratelio.sticker.ads.listener.IAdLoadFailedListener;
import com.bratelio.sticker.ads.listener.IAdLoadSuccListener;

public abstract class UniversalAdListener implements IAdLoadFailedListener, IAdLoadSuccListener, IAdActionListener {

}
