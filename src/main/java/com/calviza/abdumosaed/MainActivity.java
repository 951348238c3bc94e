/*
 * Main screen, showing a fixed list of 24 entries with a search box and a menu of store, share,
 * favorites and contact actions, plus the consent and ad plumbing. onCreate starts a
 * consent-information update on the updater's executor and then builds the list. saveConsent
 * stores consentGiven under "convalue"/"consvalue", the flag AppOpenManager checks before
 * requesting an ad. loadWebContent assembles the consent form's object graph by hand and loads the
 * form into a web view, and it must run on the main thread. loadBannerAd expects the layout from
 * onCreate, because it looks up the banner container in it.
 */
package com.calviza.abdumosaed;

import admob.AdLoadRequest;
import admob.BannerSize;
import admob.BannerView;

import adsetup.AdsSdk;

import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.FormHost;
import android.support.v4.media.session.AdRequestBuilder;
import android.support.v4.media.session.UpdateFailureListener;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calviza.peshraw.shaban.kurdi.R;

import common.ConsentCallbacks;
import common.InitListener;
import common.Sura;
import common.SuraAdapter;
import common.SuraQueryListener;

import components.FormBuilder;
import components.FormComponent;
import components.FormFactory;

import consent.CachingProvider;
import consent.ConsentComponent;
import consent.ConsentException;
import consent.ConsentInfo;
import consent.DelegateProvider;
import consent.FormBridge;
import consent.FormCallbacks;
import consent.FormContent;
import consent.FormDependencies;
import consent.FormLoader;
import consent.FormParts;
import consent.FormWebView;
import consent.HostFactory;
import consent.InstanceProvider;
import consent.LoadedForm;
import consent.MainThread;
import consent.SwitchProvider;
import consent.ValueProvider;

import consentrequest.RequestParameters;

import java.util.ArrayList;

import tasks.FormLoadedCallback;
import tasks.UpdateTask;

import update.ConsentUpdater;

import util.Utils;

import web.FormWebViewClient;

public class MainActivity extends AppCompatActivity {

    public BannerView adView;
    public FrameLayout bannerContainer;
    public SearchView searchView;
    public ListView suraList;
    /**
     * Static, so the list built by the latest onCreate is visible through the class.
     */
    public static ArrayList suras;
    public SuraAdapter suraAdapter;
    /**
     * False unless other code sets it; saveConsent stores whatever value it holds at that moment.
     */
    public boolean consentGiven = false;
    public ConsentInfo consentInformation;





    /**
     * apply writes asynchronously; AppOpenManager sees the value on its next loadAd.
     */
    public final void saveConsent() {
        SharedPreferences preferences = getSharedPreferences("convalue", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("consvalue",consentGiven);
        editor.apply();
    }
    public final void loadBannerAd() {
        AdsSdk.initialize(this, new InitListener());
        bannerContainer = findViewById(R.id.main_banner_container);
        adView = new BannerView(this);
        adView.setAdUnitId(getString(R.string.main_banner));
        bannerContainer.addView(adView);

        AdRequestBuilder requestBuilder = new AdRequestBuilder();
        AdLoadRequest request = new AdLoadRequest(requestBuilder);

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to density-independent width. Example: 1080 px at density 2.625 gives
        // 411.43, and the cast truncates it to 411.
        int adWidth = (int) (widthPixels / density);

        // Asks for a banner size adapted to that width.
        BannerSize adSize = BannerSize.forWidth(this, adWidth);

        adView.setAdSize(adSize);

        // The unit id and size are both set before this request is sent.
        adView.loadAd(request);

    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        RequestParameters params = new RequestParameters();
        // Marks the user as not under the age of consent, with no debug settings and no app id.
        params.underAgeOfConsent = false;
        params.debugSettings = null;
        params.appId = null;
        consentInformation = (ConsentInfo) ConsentComponent.get(this).consentInfoProvider
                .get();
        ConsentCallbacks consentCallbacks = new ConsentCallbacks(this);
        UpdateFailureListener failureListener = new UpdateFailureListener(this);
        // Request a consent information update in the background.
        ConsentUpdater updater = consentInformation.updater;
        // The task runs off the main thread; it receives both the success and the failure
        // listener, each bound to this activity.
        updater.executor.execute(new UpdateTask(updater, this, params, consentCallbacks, failureListener));


        suraList = findViewById(R.id.suralist);


        // Each entry pairs a name with its position, 1 to 24; FavoritesList rebuilds the same
        // pairs from its preference keys.
        Sura s1 = new Sura("\u0627\u0644\u0642\u064a\u0627\u0645\u0629",1);
        Sura s2 = new Sura("\u0627\u0644\u0645\u0632\u0645\u0644",2);
        Sura s3 = new Sura("\u0627\u0644\u0645\u0644\u0643",3);
        Sura s4 = new Sura("\u0627\u0644\u0645\u0631\u0633\u0644\u0627\u062a",4);
        Sura s5 = new Sura("\u0627\u0644\u0634\u0631\u062d",5);
        Sura s6 = new Sura("\u0627\u0644\u0642\u0627\u0631\u0639\u0629",6);
        Sura s7 = new Sura("\u0627\u0644\u0634\u0645\u0633",7);
        Sura s8 = new Sura("\u0627\u0644\u0634\u0639\u0631\u0627\u0621",8);
        Sura s9 = new Sura("\u0627\u0644\u0636\u062d\u0649",9);
        Sura s10 = new Sura("\u0627\u0644\u0639\u0627\u062f\u064a\u0627\u062a",10);
        Sura s11 = new Sura("\u0627\u0644\u0639\u0635\u0631",11);
        Sura s12 = new Sura("\u0627\u0644\u0639\u0644\u0642",12);
        Sura s13 = new Sura("\u0627\u0644\u063a\u0627\u0634\u064a\u0629",13);
        Sura s14 = new Sura("\u0627\u0644\u0641\u0644\u0642",14);
        Sura s15 = new Sura("\u0627\u0644\u0641\u064a\u0644",15);
        Sura k10 = new Sura("k10",16);
        Sura k11 = new Sura("k11",17);
        Sura k7 = new Sura("k7",18);
        Sura k3 = new Sura("k3",19);
        Sura k2 = new Sura("k2",20);
        Sura k31 = new Sura("k31",21);
        Sura k4 = new Sura("k4",22);
        Sura k5 = new Sura("k5",23);
        Sura k6 = new Sura("k6",24);
        // The order of the adds below is the order shown in the list.
        suras = new ArrayList();
        suras.add(s1);
        suras.add(s2);
        suras.add(s3);
        suras.add(s4);
        suras.add(s5);
        suras.add(s6);
        suras.add(s7);
        suras.add(s8);
        suras.add(s9);
        suras.add(s10);
        suras.add(s11);
        suras.add(s12);
        suras.add(s13);
        suras.add(s14);
        suras.add(s15);
        suras.add(k10);
        suras.add(k11);
        suras.add(k7);
        suras.add(k3);
        suras.add(k2);
        suras.add(k31);
        suras.add(k4);
        suras.add(k5);
        suras.add(k6);



        suraAdapter = new SuraAdapter(this,suras);
        suraList.setAdapter(suraAdapter);
        // Typing filters the rows through the adapter's filter; SuraQueryListener receives the
        // search queries.
        suraList.setTextFilterEnabled(true);

    }

    // Builds the consent form's web view and loads its content into it.
    public final void loadWebContent() {
        FormLoadedCallback loadedCallback = new FormLoadedCallback(this);
        ConsentCallbacks consentCallbacks = new ConsentCallbacks(this);
        FormLoader formLoader = (FormLoader) ConsentComponent.get(this).formLoaderProvider.get();
        // Checked after the loader lookup but before any content is taken; a call from another
        // thread throws here.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Method must be call on main thread.");
        }
        // With no pending content, error code 3 goes to consentCallbacks.onFailure and nothing
        // else is built.
        FormContent content = formLoader.pendingContent.get();
        if (content == null) {
            consentCallbacks.onFailure(new ConsentException(3, "No available form can be built.").toFormError());
        } else {
            FormBuilder builder = (FormBuilder) formLoader.builderProvider.get();
            builder.content = content;
            ConsentComponent parent = (ConsentComponent) builder.component;
            FormComponent component = new FormComponent(0);
            // The component holds a reference to itself and to the parent ConsentComponent, whose
            // providers supply the shared pieces below.
            component.self = component;
            component.parent = parent;
            InstanceProvider parentAppInstance = parent.appInstance;
            ValueProvider cached = (ValueProvider) (component.cachedProvider = CachingProvider.wrap(new SwitchProvider(parentAppInstance, 1)));
            InstanceProvider contentInstance = new InstanceProvider(content);
            component.contentInstance = contentInstance;
            DelegateProvider formProvider = new DelegateProvider();
            component.formProvider = formProvider;
            InstanceProvider appInstance = parent.appInstance;
            ValueProvider requestProvider = parent.requestProvider;
            FormDependencies dependencies = parent.formDependencies;
            ValueProvider commonProvider = parent.commonProvider;
            HostFactory hostFactory = new HostFactory(appInstance, cached, requestProvider, dependencies, formProvider, commonProvider);
            component.hostFactory = hostFactory;
            FormParts formParts = new FormParts(cached, hostFactory);
            component.formParts = formParts;
            ValueProvider storageProvider = parent.storageProvider;
            ValueProvider formFactory = CachingProvider.wrap(new FormFactory(appInstance, storageProvider, cached, commonProvider, contentInstance, formParts));
            // The delegate may be assigned only once; this check guards that rule before
            // formFactory is installed.
            if (formProvider.delegate != null) {
                throw new IllegalStateException();
            }
            formProvider.delegate = formFactory;
            // Resolving through the delegate runs the form factory, which yields the LoadedForm
            // that the web view is attached to.
            LoadedForm form = (LoadedForm) ((ValueProvider) component.formProvider).get();
            FormParts parts = (FormParts) form.parts;
            FormBridge bridge = (FormBridge) parts.bridgeProvider.get();
            Handler mainHandler = MainThread.handler;
            Utils.checkNotNull(mainHandler);
            FormHost host = ((HostFactory) parts.hostFactory).get();
            FormWebView webView = new FormWebView(bridge, mainHandler, host);
            form.webView = webView;
            // A transparent background, so only the page's own content is drawn.
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new FormWebViewClient(webView));
            // Callbacks are set before the page loads, so the form's events reach both the loaded
            // callback and the consent callbacks.
            form.callbacks.set(new FormCallbacks(loadedCallback, consentCallbacks));
            // The base URL lets relative references in the HTML resolve against
            // form.content.baseUrl; no history URL is given.
            webView.loadDataWithBaseURL(form.content.baseUrl, form.content.html, "text/html", "UTF-8", null);
            // After 10,000 ms (10 s), FormTimeout runs with this form on the main handler.
            mainHandler.postDelayed(new androidx.activity.FormTimeout(form), 10000L);
        }
    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu,menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchItem = menu.findItem(R.id.searchforsura);
        searchView = (SearchView) searchItem.getActionView();
        // Reads the searchable configuration declared for this activity's component.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(new SuraQueryListener(this));
        searchView.setQueryHint(getString(R.string.searchforsura));
        return true;
    }

    @Override
    public final void onBackPressed() {
        // The first back press collapses an open search box; only a later press leaves the screen.
        if(searchView!=null && !searchView.isIconified()) searchView.setIconified(true);
        else super.onBackPressed();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Redraws the rows on return, for example after coming back from FavoritesList; this is
        // skipped until both views exist.
        if( suraList!=null && suraAdapter!=null) suraAdapter.notifyDataSetChanged();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item ) {
        // Each known item is handled and breaks out, and super is still called afterwards, so the
        // method returns super's result for handled items too.
        switch (item.getItemId()){
            case R.id.ratappmenu:
                // The market: URI is opened by a store app; if none is installed, the exception is
                // ignored and nothing happens.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {

                }
                break;

            case R.id.shareappmenu:
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // The shared text is the app's share message followed by its web store link, built
                // from the package name.
                sendIntent.putExtra(Intent.EXTRA_TEXT,getString(R.string.share_app_txt)+" https://play.google.com/store/apps/details?id="+getPackageName());

                Intent shareIntent = Intent.createChooser(sendIntent,getString(R.string.share_via));
                startActivity(shareIntent);
                break;

            case R.id.moreappmenu:
                try {
                    // Tries the store app's search first, then falls back to the same query on the
                    // web store.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + moreAppsQuery)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=" + moreAppsQuery)));
                }
                break;

            case R.id.favouritelist:
                Intent intent = new Intent(this,FavoritesList.class);
                startActivity(intent);
                break;
            case R.id.contactus:
                Intent sendEmail = new Intent(Intent.ACTION_SENDTO);
                sendEmail.setType("message/rfc822");
                sendEmail.setData(Uri.parse("mailto:")); // only email apps should handle this
                sendEmail.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.email)});
                sendEmail.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.emailsunject));
                sendEmail.putExtra(Intent.EXTRA_TEXT, getString(R.string.emailmsg));
                try {
                    // A chooser lists the email apps; if no app can take the intent, a toast is
                    // shown instead.
                    startActivity(Intent.createChooser(sendEmail, getString(R.string.sendny)));
                } catch (ActivityNotFoundException e) {
                    Toast toast = Toast.makeText(this, getString(R.string.noemailapp), Toast.LENGTH_SHORT);
                    // From Android 11 a text toast has no view to style, so it shows as it is.
                    View view = toast.getView();
                    if (view != null) {
                    // Restyles the toast with the app's colours only when a view is available.
                    view.setBackgroundColor(getResources().getColor(R.color.purple_200));
                    TextView text = view.findViewById(android.R.id.message);
                    text.setTextColor(getResources().getColor(R.color.white));
                    }
                    toast.show();
                }
                break;
        }
        return super.onOptionsItemSelected(item);

    }
    /**
     * An instance field set at construction, so it is ready before any menu click.
     */
    public final String moreAppsQuery ="pub:Example Apps Studio";

}
