/*
 * Shows the subscribed news columns as scrollable tabs over a ViewPager, with one
 * InformationPagerFragment page per column. After the view is created, initView restores the saved
 * list-or-block display mode. initEvent then attaches the tab listener that switches the app skin
 * by column id, and getColumnData fetches the columns and rebuilds the tabs and the adapter. The
 * mode string `is` and the column list mFirstColumnData are shared state that CusAdapter reads
 * lazily, so both must be set before a rebuild. Toolbar clicks toggle the mode or open the pop-up,
 * search and column screens, and results from the column screens refetch or reselect tabs.
 */
package com.dorvarel.push.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.dorvarel.push.R;
import com.dorvarel.push.activity.base.BaseFragment;
import com.dorvarel.push.activity.search.SearchKeywordActivity;
import com.dorvarel.push.adapter.InformationListAdapter;
import com.dorvarel.push.bean.ColumnBean;
import com.dorvarel.push.bean.ColumnListBean;
import com.dorvarel.push.config.UrlUtils;
import com.dorvarel.push.jpush.pop;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import skin.support.SkinCompatManager;

public class InformationFragment extends BaseFragment {
   @BindView(R.id.information_list_tab)
   TabLayout informationListTab;
   @BindView(R.id.information_list_second_tab)
   TabLayout informationListSecondTab;
   @BindView(R.id.information_recycler_view)
   RecyclerView informationRecyclerView;
   @BindView(R.id.information_list_refresh)
   TwinklingRefreshLayout informationListRefresh;
   private TextView mEmptyTip;
   /**
    * Columns currently shown. CusAdapter reads this field on every call, so its contents decide
    * the page count, titles and column ids.
    */
   private List<ColumnBean> mFirstColumnData = new ArrayList<>();
   private List<ColumnBean> mSecondColumnData = new ArrayList<>();
   private List<ColumnListBean> mColumnListData = new ArrayList<>();
   List<ColumnListBean> mListData;

   private InformationListAdapter mInformationListAdapter;
   private String mColumnName;
   private String mColumnId;

   /**
    * Index of the last selected or reselected tab, sent to SelectColumnActivity as the starting
    * tab.
    */
   private int mColumnPos;
   private int index;
   private int pos;
   /**
    * Display mode: true pairs with is "1" and the block icon, and false pairs with is "2" and the
    * strip icon.
    */
   private boolean isList = true;
   private int mIndex = 2;
   private List<Fragment> mFragments = new ArrayList<>();

   @BindView(R.id.viewpager)
   ViewPager viewpager;
   @BindView(R.id.information_push)
   ImageButton informationPush;
   @BindView(R.id.select_column)
   ImageView selectColumn;
   @BindView(R.id.change_viewpager)
   ViewPager changeViewpager;
   @BindView(R.id.news_add)
   ImageButton newsAdd;
   @BindView(R.id.information_search)
   ImageButton informationSearch;
   @BindView(R.id.search_list_edt)
   TextView searchListEdt;

   private boolean isRefresh = true;
   /**
    * Mode code handed to each page in CusAdapter.getItem. It starts as "1" and becomes "2" when
    * the saved ListDate preference is "2".
    */
   private String is = "1";
   private String mSavedState = "1";
   private ArrayList<Fragment> newFragments = new ArrayList<>();
   private final String[] mTitles = {
           "原创", "今日东南亚", "上寮特区", "国际"
   };
   List<Integer> integerList = new ArrayList<>();
   private View headView;
   @BindView(R.id.information_list_tab_new)
   TabLayout informationListTabNew;

   /**
    * The args go into the arguments Bundle under "ARGS", so they survive re-creation of the
    * fragment by the FragmentManager.
    */
   public static InformationFragment newInstance(String args) {
      Bundle bundle = new Bundle();
      bundle.putString("ARGS", args);
      InformationFragment mainTabDiscover = new InformationFragment();
      mainTabDiscover.setArguments(bundle);
      return mainTabDiscover;
   }


   @Override
   public int getLayoutResId() {
      return R.layout.fragment_information;
   }

   @Override
   protected void finishCreateView(Bundle state) {
      initView();
      initEvent();
      getColumnData();
   }


   /**
    * Pager adapter over mFirstColumnData, giving one page per column, titled with its column name.
    */
   class CusAdapter extends FragmentPagerAdapter {

      public CusAdapter(FragmentManager fm) {
         super(fm);
      }

      @Override
      public Fragment getItem(int position) {
         // Pages are created with the current value of `is`, so a mode change reaches only pages
         // built after it.
         return InformationPagerFragment.newInStance(mFirstColumnData.get(position).getColumnid(), is);
      }

      @Override
      public CharSequence getPageTitle(int position) {
         return mFirstColumnData.get(position)
                 .getColumnname();
      }

      @Override
      public int getCount() {
         return mFirstColumnData.size();
      }

      /**
       * FragmentPagerAdapter keys its cached child fragment by this id, so a page is reused only
       * when its bean's hashCode matches an earlier one. Otherwise getItem builds a new fragment
       * with the current mode.
       */
      @Override
      public long getItemId(int position) {
         return mFirstColumnData.get(position).hashCode();
      }

      /**
       * Returning POSITION_NONE makes notifyDataSetChanged drop every existing page and call
       * getItem again, so a refetched column list or a new mode takes effect.
       */
      @Override
      public int getItemPosition(Object object) {
         return POSITION_NONE;
      }
   }



   @Override
   protected void lazyLoad() {

   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   /**
    * Restores the mode saved by the search-button toggle. For example, a saved ListDate of "2"
    * sets isList to false, `is` to "2" and shows the strip icon.
    */
   private void initView() {
      // In night mode onTabSelected never changes the skin, and this toast tells the user so.
      if (SkinCompatManager.getInstance().getCurSkinName().equals("night.skin")) {
         showToast("夜间模式下无法更换主题哦");
      }
      informationListTab.setTabMode(TabLayout.MODE_SCROLLABLE);
      if ("2".equals(getShardValue("ListDate"))) {
         informationSearch.setImageResource(R.drawable.strip_icon);
         isList = false;
         is = "2";
      }
   }

   private void initEvent() {
      SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
      Date dateNow = new Date();// 获取当前时间
      Logger.d(format.format(dateNow));

      // Selecting a tab maps its column id to a skin: "192" or "88893" load yellow.skin, "283" or
      // "88896" load ulblue.skin, and any other id restores the default theme.
      informationListTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
         @Override
         public void onTabSelected(TabLayout.Tab tab) {
            mColumnPos = tab.getPosition();

            // Switch the skin to match the selected column, except in night mode
            if (!SkinCompatManager.getInstance().getCurSkinName().equals("night.skin")) {
               // A load starts only when the "theme" preference differs from the target. With
               // theme "1" and column "283" selected, ulblue.skin loads and on success theme
               // becomes "ulblue.skin", so a later "88896" tab starts no load.
               if ("192".equals(mFirstColumnData.get(mColumnPos).getColumnid()) || "88893".equals(mFirstColumnData.get(mColumnPos).getColumnid())) {
                  if (!getShardValue("theme").equals("yellow.skin")) {
                     SkinCompatManager.getInstance().loadSkin("yellow.skin", new SkinCompatManager.SkinLoaderListener() {
                        @Override
                        public void onStart() {
                           // The yellow choice is stored only after a successful load, so after a
                           // failure the next selection tries again.
                        }

                        @Override
                        public void onSuccess() {
                           // Both "theme" and key "2" receive the new skin name, and "theme" is
                           // the value the checks above compare against.
                           saveShardValue("theme", "yellow.skin");
                           saveShardValue("2", "yellow.skin");
                           Logger.e("更换了主题yellow");
                        }

                        @Override
                        public void onFailed(String errMsg) {
                        }
                     }, SkinCompatManager.SKIN_LOADER_STRATEGY_ASSETS);

                  }


               } else if ("283".equals(mFirstColumnData.get(mColumnPos).getColumnid()) || "88896".equals(mFirstColumnData.get(mColumnPos).getColumnid())) {
                  if (!getShardValue("theme").equals("ulblue.skin")) {
                     SkinCompatManager.getInstance().loadSkin("ulblue.skin", new SkinCompatManager.SkinLoaderListener() {

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess() {
                           saveShardValue("theme", "ulblue.skin");
                           saveShardValue("2", "ulblue.skin");
                           Logger.e("更换了主题ulblue");
                        }

                        @Override
                        public void onFailed(String errMsg) {
                        }
                     }, SkinCompatManager.SKIN_LOADER_STRATEGY_ASSETS);

                  }

               } else {
                  // Unlike the asset skins, the default theme is recorded right after
                  // restoreDefaultTheme is called, with no callback to wait for.
                  if (!getShardValue("theme").equals("1")) {
                     SkinCompatManager.getInstance().restoreDefaultTheme();
                     Logger.e("更换了主题1");
                     saveShardValue("theme", "1");
                     saveShardValue("2", "1");

                  }
               }
            }

         }

         @Override
         public void onTabUnselected(TabLayout.Tab tab) {

         }

         // Reselection only records the position and leaves the skin as it is.
         @Override
         public void onTabReselected(TabLayout.Tab tab) {
            mColumnPos = tab.getPosition();


         }
      });
   }

   /**
    * Posts a subscribecolumn_list request carrying the connection id from the "cid" preference.
    * The request is tagged with this fragment so onDestroy can cancel it.
    */
   private void getColumnData() {
      OkHttpUtils.post()
              .url(UrlUtils.getURL())
              .addParams("code", "subscribecolumn_list")
              .addParams("top", "yes")
              .addParams("connectionid", getShardValue("cid"))
              .tag(this)
              .build()
              .execute(new StringCallback() {
                 @Override
                 public void onError(Call call, Exception e, int id) {
                    // A call cancelled by onDestroy's cancelTag also ends here, and it is skipped
                    // so no toast appears for a destroyed fragment.
                    if (!call.isCanceled()) {
                       showToast("获取数据失败");
                    }
                 }

                 @Override
                 public void onResponse(String response, int id) {
                    Logger.d(response);

                    try {
                       JSONObject object = new JSONObject(response);
                       // Only STATUS "1" counts as success. Any other status, a null "dates" parse
                       // or a JSON error shows the same failure toast and leaves the current tabs
                       // untouched.
                       if ("1".equals(object.getString("STATUS"))) {
                          Type type = new TypeToken<List<ColumnBean>>() {
                          }.getType();
                          // The column array arrives under the "dates" key and Gson parses it into
                          // ColumnBean objects.
                          List<ColumnBean> data = mGson.fromJson(object.getString("dates"), type);
                          if (data != null) {
                             // An empty array passes the null check and leaves no tabs and no
                             // pages.
                             mFirstColumnData.clear();
                             informationListTab.removeAllTabs();
                             mFirstColumnData.addAll(data);

                             mFragments.clear();
                             for (ColumnBean columnBean : mFirstColumnData) {
                                informationListTab.addTab(informationListTab.newTab()
                                        .setText(columnBean.getColumnname()));

                             }

                             // A fresh adapter is set on every fetch, and setupWithViewPager links
                             // tab selection and page swipes in both directions.
                             viewpager.setAdapter(new CusAdapter(getChildFragmentManager()));
                             informationListTab.setupWithViewPager(viewpager);
                             viewpager.setOffscreenPageLimit(0);
                             viewpager.setSaveFromParentEnabled(true);
                             viewpager.getAdapter().notifyDataSetChanged();

                             // Each successful load writes "2" under key "in".
                             saveShardValue("in", "2");
                          } else {
                             showToast("获取数据失败");
                          }
                       } else {
                          showToast("获取数据失败");
                       }
                    } catch (JSONException e) {
                       e.printStackTrace();
                       showToast("获取数据失败");
                    }
                 }
              });
   }

   @OnClick({R.id.information_push, R.id.information_search, R.id.search_list_edt, R.id.news_add, R.id.select_column})
   public void onViewClicked(View view) {
      switch (view.getId()) {
         case R.id.information_push:
            new pop(getContext()).showPopupWindow();
            break;
         case R.id.information_search:

            // Toggle between list and block display
            if (isList) {
               is = "2";
               // The mode is switched before refetching because the rebuilt pages read `is` when
               // they are created. The choice is saved under ListDate so initView can restore it
               // later.
               getColumnData();
               informationSearch.setImageResource(R.drawable.strip_icon);
               isList = false;
               saveShardValue("ListDate", "2");

            } else {
               is = "1";
               getColumnData();
               informationSearch.setImageResource(R.drawable.block_icon);
               isList = true;
               saveShardValue("ListDate", "1");
            }

            break;

         case R.id.news_add:
            Bundle bundle = new Bundle();
            bundle.putString("type", "0");
            Intent intent1 = new Intent();
            intent1.setClass(mContext, ChangeColumnActivity.class);
            intent1.putExtras(bundle);
            // Request code 2: any return from ChangeColumnActivity refetches the columns, whatever
            // the result code.
            startActivityForResult(intent1, 2);
            break;
         case R.id.search_list_edt:
            Bundle bundle2 = new Bundle();
            bundle2.putInt("type", 0);
            openActivity(SearchKeywordActivity.class, bundle2);
            break;
         case R.id.select_column:

            isRefresh = false;
            Bundle bundle1 = new Bundle();
            bundle1.putString("type", "0");
            // The current tab is sent along, and the chosen index comes back as "pos" under
            // request code 3.
            bundle1.putInt("tab", mColumnPos);
            Intent intent = new Intent();
            intent.putExtras(bundle1);
            intent.setClass(mContext, SelectColumnActivity.class);
            startActivityForResult(intent, 3);
            break;

      }
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      if (requestCode == 2) {
         getColumnData();
      }
      if (requestCode == 3) {
         // A result without extras is ignored. A missing "pos" reads as 0, and an index with no
         // matching tab selects nothing.
         Bundle bundle = data != null ? data.getExtras() : null;
         if (bundle != null) {
            pos = bundle.getInt("pos");
            if (informationListTab.getTabAt(pos) != null) {
               informationListTab.getTabAt(pos).select();
            }
         }
      }
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Cancels any column request still in flight under this fragment's tag, and its callback
      // then reaches onError as cancelled, where it is ignored.
      OkHttpUtils.getInstance().cancelTag(this);
   }


   @Override
   public void onPause() {
      super.onPause();
      // Uses the same page name as onPageStart in onResume, so the two calls bracket each span
      // during which the fragment is visible.
      MobclickAgent.onPageEnd("InformationFragment");
   }

   @Override
   public void onResume() {
      super.onResume();
      MobclickAgent.onPageStart("InformationFragment");
   }
}
