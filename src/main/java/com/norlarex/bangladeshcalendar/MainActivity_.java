/*
 * Extends MainActivity so that setupDrawer runs once the content view exists. onCreate swaps in
 * this activity's OnViewChangedNotifier so that injectViews registers the activity with it,
 * restores the previous notifier after super.onCreate, then sets the layout. Each setContentView
 * override calls notifyViewChanged, which reaches onViewChanged and so setupDrawer. Registration
 * has to happen while the notifier is swapped in, or the notification from setContentView finds no
 * listener.
 */
package com.norlarex.bangladeshcalendar;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainActivity_
  extends MainActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();
  
  private void injectViews(Bundle paramBundle)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }
  
  @Override
  public void onViewChanged(HasViews paramViewFinder)
  {
    setupDrawer();
  }
  
  @Override
  public <T extends View> T internalFindViewById(int paramInt)
  {
    return (T)findViewById(paramInt);
  }
  
  @Override
  public void onCreate(Bundle paramBundle)
  {
    OnViewChangedNotifier localViewHelper = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
    injectViews(paramBundle);
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(localViewHelper);
    setContentView(R.layout.activity_main);
  }
  
  @Override
  public void setContentView(int paramInt)
  {
    super.setContentView(paramInt);
    this.viewHelper.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View paramView)
  {
    super.setContentView(paramView);
    this.viewHelper.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams)
  {
    super.setContentView(paramView, paramLayoutParams);
    this.viewHelper.notifyViewChanged(this);
  }
}
