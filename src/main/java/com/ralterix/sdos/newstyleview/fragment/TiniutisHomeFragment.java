/*
 * Runs the home screen. Once its view exists, it wires a rounded auto-playing image banner, a
 * notice list, an article list and a set of shortcut tiles, then reads the token and login flag
 * from the "sdosCache" preferences. Each resume re-reads the login flag and issues queries 1
 * (banner adverts) and 2 (notices) with this fragment as callback; getData fetches each result
 * through DataLogic with the stored token, and onSuccess renders it. The notice list and its
 * adapter share orderlist, and the banner's image URLs and advert records are kept as parallel
 * lists so a click position maps back to its advert. The article list arrives through the static
 * setter and initNewsData shows at most three of its items.
 */
package com.ralterix.sdos.newstyleview.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Outline;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.adapter.ArticleListAdapter;

import com.ralterix.sdos.HomeNewsArticlesActivity;
import com.ralterix.sdos.R;
import com.ralterix.sdos.SdosAboutUsActivity;
import com.ralterix.sdos.SdosLoginActivity;
import com.ralterix.sdos.bean.Advert;
import com.ralterix.sdos.bean.Article;
import com.ralterix.sdos.bean.TinnitusArticeBean;
import com.ralterix.sdos.common.Const;
import com.ralterix.sdos.common.GetAndParseJson;
import com.ralterix.sdos.kepuview.KePuListActivity;
import com.ralterix.sdos.myinfo.SdosKfzzList;
import com.ralterix.sdos.myinfo.SdosMyService;
import com.ralterix.sdos.newstyleview.activity.PushArtitleListActivity;
import com.ralterix.sdos.newstyleview.activity.SdosAboutActivity;
import com.ralterix.sdos.newstyleview.activity.ShowWebArticleActivity;
import com.ralterix.sdos.newstyleview.activity.ShowWebUrlActivity;
import com.ralterix.sdos.newstyleview.activity.TinitusFwShopActivity;
import com.ralterix.sdos.newstyleview.activity.TinitusTestOnlineActivity;
import com.ralterix.sdos.newstyleview.view.NoScrollListView;
import com.ralterix.sdos.service.MusicSTService;
import com.ralterix.sdos.vippremusic.SdosBrideLorListActivity;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import callback.DataCallback;
import dialog.ConfirmDialog;
import push.handler.TaskMessageHandler;
import ui.shop.ArticleAdapter;

public class TiniutisHomeFragment extends Fragment implements DataCallback, View.OnClickListener, OnBannerListener {
    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = "SdosMainFragment";
    private FragmentListener mListener;
    private String mParam1;
    private String mParam2;
    /**
     * Set in onViewCreated and refreshed in every getData call, so each request uses the latest
     * stored token.
     */
    private String token;
    /**
     * Defaults to false when the preference is absent; it decides where several tiles in onClick
     * lead.
     */
    private boolean islogin;
    /**
     * Assigned in onViewCreated and read by onResume and getData, which relies on the fragment
     * lifecycle running onViewCreated before onResume.
     */
    private SharedPreferences userinfo;

    /**
     * Adapter of lv_news; initView gives it orderlist itself, so onSuccess only refills orderlist
     * and calls notifyDataSetChanged.
     */
    ArticleAdapter adapter = null;
    ArrayList<Article> orderlist = new ArrayList<Article>();
    /**
     * The notice last tapped in lv_news, written by HomeItemClickListener mode 0 just before it is
     * sent as the "info" extra.
     */
    Article orderbean = new Article();

    private ImageView iv_pre_view;
    private RelativeLayout rl_music_list;
    private RelativeLayout rl_index_shop;
    private RelativeLayout rl_index_test;
    private RelativeLayout rl_index_task;
    private RelativeLayout rl_index_coupon;

    private View tv_tip_about;
    private View tv_tip_chat;
    private View tv_tip_kf;
    private View tv_tip_ty;
    private RelativeLayout rl_more_news;
    private RelativeLayout rl_more_articles;

    private ImageView playMusicview;
    /**
     * Created in onResume when still null and kept across later resumes; its isPlaying decides
     * whether iv_pre_view spins.
     */
    private MusicSTService musicService;

    private TextView tv_common_title;

    private Banner mImageBanner;
    /**
     * Filled in step with mAdvertImageInfoList in onSuccess, with null adverts skipped in both, so
     * banner position N always refers to mAdvertImageInfoList.get(N).
     */
    private ArrayList<String> mImageList;
    private List<Advert> mAdvertImageInfoList;

    /**
     * Filled through setArticlesList. initNewsData shows a prefix of it, and HomeItemClickListener
     * mode 1 indexes into it.
     */
    private List<TinnitusArticeBean> articleslist;
    private NoScrollListView lv_articles;
    private NoScrollListView lv_news;
    private ArticleListAdapter mAticlesAdapter = null;

    private ConfirmDialog VipTipDialog;

    /**
     * Handed to GetAndParseJson in onViewCreated.
     */
    Handler mHandler = new TaskMessageHandler(this, 12);

    // Static accessors for the article list
    public static List getArticlesList(TiniutisHomeFragment fragment) {
        return fragment.articleslist;
    }

    public static void setArticlesList(TiniutisHomeFragment fragment, List articleslist) {
        fragment.articleslist = articleslist;
    }

    /**
     * Sets up the banner once per view: a centred circle indicator, swiping enabled, auto-play
     * every 2000 ms, and images loaded through GlideBannerLoader. The outline provider rounds the
     * corners with a radius of 15 pixels, and setClipToOutline makes that rounding clip the
     * content.
     */
    private void initBannerView(View view) {
        mImageBanner = view.findViewById(R.id.imageBanner);
        mImageBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        mImageBanner.setImageLoader(new GlideBannerLoader(this));
        mImageBanner.setIndicatorGravity(BannerConfig.CENTER);
        mImageBanner.setViewPagerIsScroll(true);
        mImageBanner.isAutoPlay(true);
        mImageBanner.setDelayTime(2000);
        mImageBanner.setIndicatorGravity(BannerConfig.CENTER);
        mImageBanner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
                outline.setRoundRect(rect, (float) 15);
            }
        });
        mImageBanner.setClipToOutline(true);
    }

    /**
     * True for a null, finishing or destroyed activity. GlideBannerLoader checks it so that no
     * image load starts for an activity that is going away.
     */
    public static boolean isDestroy(Activity activity){
        if(activity == null|| activity.isFinishing()||activity.isDestroyed()){
            return true;
        }
        return false;
    }

    /**
     * 轮播图跳转事件
     */
    @Override
    public void OnBannerClick(int position) {
        // The position comes from the banner and indexes the advert list built alongside the image
        // list, so both lists have the same length.
        Intent intent = new Intent();
        intent.putExtra("title", mAdvertImageInfoList.get(position).getAdvertTitle());

        // Display type "1" opens the advert's mobile content as an article page. Any other value,
        // null included, opens its link as a URL page.
        if ("1".equals(mAdvertImageInfoList.get(position).getDisplayType())) {
            Log.i(TAG, "ShowWebArticleActivity ....");
            intent.putExtra("content", mAdvertImageInfoList.get(position).getMobileContent());
            intent.setClass(getActivity(), ShowWebArticleActivity.class);
        } else {
            Log.i(TAG, "ShowWebUrlActivity ....");
            intent.putExtra("url", mAdvertImageInfoList.get(position).getAdvertHref());
            // The "advertHref" extra is always a String; a null link becomes the text "null"
            // through the concatenation.
            intent.putExtra("advertHref", "" + mAdvertImageInfoList.get(position).getAdvertHref());
            intent.setClass(getActivity(), ShowWebUrlActivity.class);
        }
        startActivity(intent);
    }

    /**
     * 获取轮播图数据：1
     * 获取耳鸣头条数据：2
     */
    @Override
    public Object getData(int index) {
        // Re-read on every request, so a token saved after login is used without recreating the
        // fragment.
        token = userinfo.getString("token", "");
        if (index == 1) {
            //获取轮播图数据
            return DataLogic.getInstance().getAdvert(token);
        } else if (index == 2) {
            //获取耳鸣头条数据
            return DataLogic.getInstance().getAritcle(token, 1, 3);
        }
        // Any other index yields null, and onSuccess returns early on a null result.
        return null;
    }

    /**
     * Shows at most the first three articles: with five stored it uses subList(0, 3), with two it
     * uses subList(0, 2). When the list is null or empty it does nothing, so any earlier adapter
     * stays in place. The sublist starts at row 0 of articleslist, so HomeItemClickListener mode 1
     * can index the full list with the same row position.
     */
    public void initNewsData() {
        if (articleslist != null && articleslist.size() > 0) {
            List<TinnitusArticeBean> list = articleslist.subList(0, Math.min(3, articleslist.size()));
            mAticlesAdapter = new ArticleListAdapter(getActivity(), list);
            lv_articles.setAdapter(mAticlesAdapter);
            lv_articles.setOnItemClickListener(new HomeItemClickListener(this, 1));
        }
    }

    /**
     * Looks up every view, binds lv_news to an ArticleAdapter over orderlist and attaches the
     * click handlers. It must run before tv_common_title, lv_news or lv_articles are used.
     */
    public void initView(View view) {
        lv_news = view.findViewById(R.id.lv_news);
        tv_tip_about = view.findViewById(R.id.tv_tip_about);
        tv_tip_chat = view.findViewById(R.id.tv_tip_chat);
        tv_tip_ty = view.findViewById(R.id.tv_tip_ty);
        tv_tip_kf = view.findViewById(R.id.tv_tip_kf);

        rl_music_list = view.findViewById(R.id.rl_music_list);
        tv_common_title = view.findViewById(R.id.tv_common_title);
        rl_index_coupon = view.findViewById(R.id.rl_index_coupon);
        rl_index_task = view.findViewById(R.id.rl_index_task);
        rl_index_test = view.findViewById(R.id.rl_index_test);
        rl_index_shop = view.findViewById(R.id.rl_index_shop);
        rl_more_news = view.findViewById(R.id.rl_more_news);
        rl_more_articles = view.findViewById(R.id.rl_more_articles);
        lv_articles = view.findViewById(R.id.lv_articles);

        FragmentActivity activity = getActivity();
        ArticleAdapter articleAdapter = new ArticleAdapter();
        articleAdapter.articles = orderlist;
        articleAdapter.inflater = LayoutInflater.from(activity);
        adapter = articleAdapter;
        lv_news.setAdapter(adapter);
        lv_news.setOnItemClickListener(new HomeItemClickListener(this, 0));

        // The effect circle opens the music list through VipClickListener mode 1; iv_pre_view is
        // the view that onResume spins.
        playMusicview = (ImageView) view.findViewById(R.id.view_effect_circle);
        iv_pre_view = view.findViewById(R.id.iv_pre_view);

        playMusicview.setOnClickListener(new VipClickListener(this, 1));
        rl_more_news.setOnClickListener(this);
        rl_more_articles.setOnClickListener(this);
        rl_music_list.setOnClickListener(this);
        rl_index_shop.setOnClickListener(this);
        rl_index_test.setOnClickListener(this);
        rl_index_task.setOnClickListener(this);
        rl_index_coupon.setOnClickListener(this);
        tv_tip_about.setOnClickListener(this);
        tv_tip_ty.setOnClickListener(this);
        tv_tip_chat.setOnClickListener(this);
        tv_tip_kf.setOnClickListener(this);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment TiniutisHomeFragment.
     */
    public static TiniutisHomeFragment newInstance(String param1, String param2) {
        TiniutisHomeFragment fragment = new TiniutisHomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public TiniutisHomeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the bare constructor, and both
        // params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.sdos_fragment_main, container, false);
    }

    public void onButtonPressed(Uri uri) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read so that a login made on another screen takes effect when the user comes back.
        islogin = userinfo.getBoolean("islogin", false);
        // Both queries run on every resume; the notices are replaced each time, and the banner is
        // rebuilt whenever adverts arrive.
        new QueryData(1, this).getData();
        new QueryData(2, this).getData();
        if (musicService == null) {
            musicService = new MusicSTService();
        }
        // The rotation animation runs on iv_pre_view while music plays; otherwise any running
        // animation is cleared.
        if (musicService.isPlaying()) {
            Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.pre_rotate_indefinitely);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            iv_pre_view.startAnimation(operatingAnim);
        } else {
            iv_pre_view.clearAnimation();
        }
    }

    @Override
    public void onSuccess(int dataType, Object o) {
        // Null results and non-List results are dropped for both data types, which leaves what is
        // on screen unchanged.
        if (o == null) {
            Log.w(TAG, "onSuccess result 为 null（token 失效/网络异常），跳过渲染避免闪退");
            return;
        }
        //渲染轮播图数据
        if (dataType == 1) {
            if (!(o instanceof List)) {
                Log.w(TAG, "onSuccess id=1 result 非 List 类型，跳过 banner 渲染");
                return;
            }
            List<Advert> adverts = (List<Advert>) o;
            // An empty advert list leaves the previous banner as it is.
            if(adverts.isEmpty()){
                Log.i(TAG,"=====mAdvertImageInfoList size==0");
                return;
            }
            // Each non-null advert adds SERVER_RES, then its file name, then ".shtml", so a file
            // "ad1" gives a URL ending in "ad1.shtml".
            mImageList = new ArrayList<>();
            List<Advert> shownAdverts = new ArrayList<>();
            Log.i(TAG,"=====mAdvertImageInfoList size=="+adverts.size());
            for (Advert advertImageInfo : adverts) {
                if(null == advertImageInfo){
                    continue;
                }
                shownAdverts.add(advertImageInfo);
                String tempStr = advertImageInfo.getAdvertFile();
                String tempLink = Const.SERVER_RES+advertImageInfo.getAdvertFile()+".shtml";
                mImageList.add(tempLink);
                Log.i(TAG, "tempLink = " + tempLink);
            }
            // If every advert was null nothing is replaced, so the old image and advert lists stay
            // paired.
            if(mImageList.isEmpty()){
                return;
            }
            // Assigned only after the loop, so the click list and the image list are swapped
            // together.
            mAdvertImageInfoList = shownAdverts;
            //图片轮播类
            mImageBanner.setImages(mImageList);
            // The banner is started only after its new images and its click listener are set.
            mImageBanner.setOnBannerListener(this);
            //启动轮播
            mImageBanner.start();
        } else if(dataType == 2) {
            //渲染耳鸣头条数据
            if (!(o instanceof List)) {
                Log.w(TAG, "onSuccess id=2 result 非 List 类型，跳过文章渲染");
                return;
            }
            // The cast requires the result to be an ArrayList, not only a List.
            ArrayList<Article> employeeList = (ArrayList<Article>) o;
            // Each resume loads the notices again, so they replace the ones shown before.
            orderlist.clear();
            for (Article employee : employeeList) {
                if (employee == null) {
                    continue;
                }
                orderlist.add(employee);
            }
            // lv_news redraws from orderlist because its adapter holds that same list.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // islogin is read in onViewCreated and onResume. Coupon, task, more-news and chat go to the login
        // screen when it is false, and the other targets ignore it.
        switch (v.getId()) {
            case R.id.rl_index_coupon:
                if (islogin) {
                    Intent intent = new Intent(getActivity(), SdosKfzzList.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), SdosLoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_index_task:
                if (islogin) {
                    Intent intent = new Intent(getActivity(), KePuListActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), SdosLoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_index_test:
                Intent intent = new Intent(getActivity(), TinitusTestOnlineActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_index_shop:
                Intent intent2 = new Intent(getActivity(), TinitusFwShopActivity.class);
                startActivity(intent2);
                break;
            case R.id.rl_more_articles:
                Intent intent7 = new Intent();
                intent7.setClass(getActivity(), HomeNewsArticlesActivity.class);
                startActivity(intent7);
                break;
            case R.id.rl_more_news:
                Intent intent3 = new Intent();
                if (islogin) {
                    intent3.setClass(getActivity(), PushArtitleListActivity.class);
                } else {
                    intent3.setClass(getActivity(), SdosLoginActivity.class);
                }
                startActivity(intent3);
                break;
            case R.id.rl_music_list://音乐电波
                Intent intent4 = new Intent(getActivity(), SdosBrideLorListActivity.class);
                startActivity(intent4);
                break;
            case R.id.tv_tip_chat:
                Intent intent5 = new Intent();
                if (islogin) {
                    intent5.setClass(getActivity(), SdosMyService.class);
                } else {
                    intent5.setClass(getActivity(), SdosLoginActivity.class);
                }
                startActivity(intent5);
                break;
            case R.id.tv_tip_ty:
                Intent intent6 = new Intent();
                intent6.setClass(getActivity(), ShowWebArticleActivity.class);
                intent6.putExtra("title", "线下指导");
                intent6.putExtra("pageId", "39");
                startActivity(intent6);
                break;
            case R.id.tv_tip_kf:
                Intent intent8 = new Intent();
                intent8.setClass(getActivity(), SdosAboutActivity.class);
                startActivity(intent8);
                break;
            case R.id.tv_tip_about:
                Intent intent9 = new Intent();
                intent9.putExtra("title", "关于我们");
                intent9.setClass(getActivity(), SdosAboutUsActivity.class);
                startActivity(intent9);
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initBannerView and initView run before the title is set, because initView is what finds
        // tv_common_title.
        if (null != view) {
            initBannerView(view);
            initView(view);
            tv_common_title.setText("首页");
        }
        new GetAndParseJson(mHandler).getJsonFromInternet();
        // getActivity is non-null here because the view exists. Login state is taken from the
        // "sdosCache" preferences here and again on each resume.
        userinfo = getActivity().getSharedPreferences("sdosCache", Context.MODE_PRIVATE);
        token = userinfo.getString("token", "");
        islogin = userinfo.getBoolean("islogin", false);
    }
}
