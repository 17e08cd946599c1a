/*
 * Binds InformationFragment's view fields to the views of its layout and routes clicks on five of
 * them to onViewClicked. The constructor looks up each view by id, casts it to the field's type
 * and stores it in the fragment. unbind reverses this by clearing the fragment's fields and
 * detaching the click listeners, and it may run only once per binding.
 */
package com.dorvarel.push.activity.main;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.dorvarel.push.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class InformationFragment_ViewBinding implements Unbinder {
   /**
    * Fragment being bound. unbind sets it to null, which is how a second unbind is detected.
    */
   private InformationFragment target;

   /**
    * The clickable views are kept here so unbind can remove their listeners after the fragment's
    * own fields are cleared.
    */
   private View searchListEdtView;
   private View newsAddView;
   private View informationSearchView;
   private View selectColumnView;
   private View informationPushView;

   @UiThread
   public InformationFragment_ViewBinding(final InformationFragment target, View source) {
      this.target = target;

      View view;
      view = Utils.findRequiredView(source, R.id.search_list_edt, "field 'searchListEdt' and method 'onViewClicked'");
      target.searchListEdt = Utils.castView(view, R.id.search_list_edt, "field 'searchListEdt'", TextView.class);
      searchListEdtView = view;
      // DebouncingOnClickListener drops repeat clicks that arrive before the main thread has run
      // again, so a fast double tap reaches onViewClicked only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onViewClicked(clicked);
         }
      });
      view = Utils.findRequiredView(source, R.id.news_add, "field 'newsAdd' and method 'onViewClicked'");
      target.newsAdd = Utils.castView(view, R.id.news_add, "field 'newsAdd'", ImageButton.class);
      newsAddView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onViewClicked(clicked);
         }
      });
      view = Utils.findRequiredView(source, R.id.information_search, "field 'informationSearch' and method 'onViewClicked'");
      target.informationSearch = Utils.castView(view, R.id.information_search, "field 'informationSearch'", ImageButton.class);
      informationSearchView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onViewClicked(clicked);
         }
      });
      // Views without click handlers are found and cast in one step, because no listener reference
      // has to be kept for them.
      target.informationListTab = Utils.findRequiredViewAsType(source, R.id.information_list_tab, "field 'informationListTab'", TabLayout.class);
      target.informationListSecondTab = Utils.findRequiredViewAsType(source, R.id.information_list_second_tab, "field 'informationListSecondTab'", TabLayout.class);
      target.informationRecyclerView = Utils.findRequiredViewAsType(source, R.id.information_recycler_view, "field 'informationRecyclerView'", RecyclerView.class);
      target.informationListRefresh = Utils.findRequiredViewAsType(source, R.id.information_list_refresh, "field 'informationListRefresh'", TwinklingRefreshLayout.class);
      target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
      view = Utils.findRequiredView(source, R.id.select_column, "field 'selectColumn' and method 'onViewClicked'");
      target.selectColumn = Utils.castView(view, R.id.select_column, "field 'selectColumn'", ImageView.class);
      selectColumnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onViewClicked(clicked);
         }
      });
      target.changeViewpager = Utils.findRequiredViewAsType(source, R.id.change_viewpager, "field 'changeViewpager'", ViewPager.class);
      view = Utils.findRequiredView(source, R.id.information_push, "field 'informationPush' and method 'onViewClicked'");
      target.informationPush = Utils.castView(view, R.id.information_push, "field 'informationPush'", ImageButton.class);
      informationPushView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onViewClicked(clicked);
         }
      });
      target.informationListTabNew = Utils.findRequiredViewAsType(source, R.id.information_list_tab_new, "field 'informationListTabNew'", TabLayout.class);
   }

   /**
    * Clears every binding. A second call throws IllegalStateException because target is already
    * null.
    */
   @Override
   @CallSuper
   public void unbind() {
      InformationFragment target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      // Nulling the fragment's fields stops it from holding the old views after its layout is
      // gone.
      target.searchListEdt = null;
      target.newsAdd = null;
      target.informationSearch = null;
      target.informationListTab = null;
      target.informationListSecondTab = null;
      target.informationRecyclerView = null;
      target.informationListRefresh = null;
      target.viewpager = null;
      target.selectColumn = null;
      target.changeViewpager = null;
      target.informationPush = null;
      target.informationListTabNew = null;

      // Removing the listeners drops the anonymous classes that capture target, so the views no
      // longer reference the fragment.
      searchListEdtView.setOnClickListener(null);
      searchListEdtView = null;
      newsAddView.setOnClickListener(null);
      newsAddView = null;
      informationSearchView.setOnClickListener(null);
      informationSearchView = null;
      selectColumnView.setOnClickListener(null);
      selectColumnView = null;
      informationPushView.setOnClickListener(null);
      informationPushView = null;
   }
}
