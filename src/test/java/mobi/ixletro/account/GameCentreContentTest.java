package mobi.ixletro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

import com.teldalio.sprite.DK.sprite_union;

import mobi.quadelia.account.AppListLoader;
import mobi.quadelia.adapter.RecommendListAdapter;
import mobi.quadelia.model.AppInfo2;
import mobi.quadelia.sdk.J7GameCenter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import support.AppTest;

/** J20–J23: articles, comments, recommendations and app lists, as a person uses them. */
public class GameCentreContentTest extends AppTest {

	private static int id(Activity activity, String name) {
		return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
	}

	private static String string(Activity activity, String name) {
		return activity.getString(activity.getResources().getIdentifier(name, "string", activity.getPackageName()));
	}

	private static ListView list(Activity activity) {
		return (ListView) activity.findViewById(id(activity, "j7_list"));
	}

	private void tapTab(int index) {
		((TabHost) driver.find("tabhost")).getTabWidget().getChildTabViewAt(index).performClick();
		driver.settle();
	}

	private static void touch(View view, int action) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5, 5, 0));
	}

	/** J20: the strategy tab opens first with its carousel; news pages on scroll; a row and the carousel open the detail. */
	@Test
	public void articlesCenterListsPagesAndOpensTheDetailWithCommentAndShare() {
		for (int i = 1; i <= 9; i++)
			server.addArticle(1, 2011, "新闻加" + i);
		// the SDK facade's article centre (enterUserAccount type 2, API 4)
		Activity game = driver.start(sprite_union.class, new Intent(Intent.ACTION_MAIN));
		J7GameCenter.getInstance().enterUserAccount(game, null, 2);
		driver.settle();
		ActivityArticlesCenter center = (ActivityArticlesCenter) driver.top();
		ActivityArticlesList strategy = (ActivityArticlesList) center.getLocalActivityManager().getCurrentActivity();
		assertEquals(3, strategy.typeId);
		assertEquals(3, ((ViewFlipper) driver.find("j7_viewflipper")).getChildCount());
		assertTrue(driver.screen().contains("j7_title TextView \"精灵联盟攻略第1期\""));

		tapTab(0);
		ActivityArticlesList news = (ActivityArticlesList) center.getLocalActivityManager().getCurrentActivity();
		assertEquals(1, news.typeId);
		assertEquals(10, news.dataSource.getItems().size());
		ListView list = list(news);
		list.setSelection(list.getAdapter().getCount() - 1);
		driver.settle();
		assertEquals(13, news.dataSource.getItems().size());
		assertTrue(server.requests().toString().contains("method=articleList&type=1&pageSize=10&pageNo=2&"));

		list.setSelection(0);
		driver.settle();
		list.performItemClick(list.getChildAt(1), 1, 1);
		driver.settle();
		ActivityArticleDetail detail = (ActivityArticleDetail) driver.top();
		assertTrue(driver.screen().contains("j7_article_name TextView \"精灵联盟新闻第1期\""));
		WebView web = (WebView) detail.findViewById(id(detail, "j7_web"));
		assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("method=articlePage&articleId=1"));
		driver.tap("j7_btn_comment_article");
		driver.settle();
		assertTrue(driver.top() instanceof ActivityCommentsList);
		assertEquals(1, driver.top().getIntent().getIntExtra("type", -1));
		assertTrue(driver.screen().contains("期待新精灵。"));
		driver.tap("j7_btn_back");
		driver.tap("j7_btn_back");
		driver.settle();
		assertTrue(driver.top() instanceof ActivityArticlesCenter);

		ViewFlipper flipper = (ViewFlipper) driver.find("j7_viewflipper");
		touch(flipper.getCurrentView(), MotionEvent.ACTION_DOWN);
		touch(flipper.getCurrentView(), MotionEvent.ACTION_UP);
		driver.settle();
		assertTrue(driver.top() instanceof ActivityArticleDetail);
		assertEquals(1, driver.top().getIntent().getIntExtra("articleId", 0));
		driver.tap("j7_btn_share_article");
		driver.settle();
		Intent chooser = driver.systemIntents.get(driver.systemIntents.size() - 1);
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("method=articlePage&articleId=1"));
	}

	private void postComment(String text) throws Exception {
		new java.net.URL(server.base() + "/egameapi?method=addAppComment&appId=2011&grade=3&userId=0&content="
				+ java.net.URLEncoder.encode(text, "UTF-8")).openStream().close();
	}

	/** J21: the game page's comment tab lists pages of comments; a posted comment (rating and text) is then listed. */
	@Test
	public void gameCommentsArePagedAndAPostedCommentIsListed() throws Exception {
		for (int i = 1; i <= 9; i++)
			postComment("评论" + i);
		GameInfoActivity game = driver.start(GameInfoActivity.class,
				new Intent().putExtra("id", 2011).putExtra("name", "精灵联盟"));
		driver.settle();
		tapTab(3);
		ActivityCommentsList comments = (ActivityCommentsList) game.getLocalActivityManager().getCurrentActivity();
		assertEquals(10, comments.commentSource.getItems().size());
		ListView list = list(comments);
		list.setSelection(list.getAdapter().getCount() - 1);
		driver.settle();
		assertEquals(11, comments.commentSource.getItems().size());
		assertTrue(server.requests().toString().contains("method=appCommentList&appId=2011&pageSize=10&pageNo=2&"));

		driver.tap("j7_btn_comment");
		driver.settle();
		GameCommentActivity post = (GameCommentActivity) driver.top();
		driver.tap("j7_btn_send");
		driver.settle();
		assertEquals(string(post, "j7_comment_null"), ShadowToast.getTextOfLatestToast());
		assertTrue(driver.top() == post);
		((android.widget.RatingBar) driver.find("j7_ratingBar1")).setRating(4);
		driver.type("j7_edittext_comment", "新精灵很强 & 好玩");
		driver.tap("j7_btn_send");
		driver.settleUntil(() -> driver.top() != post, 5000);
		driver.settle();
		assertTrue(driver.top() == game);
		assertTrue(server.requests().toString().contains("method=addAppComment&appId=2011&grade=4&content="));
		list = list(comments);
		list.setSelection(0);
		driver.settle();
		assertTrue(driver.screen().contains("\"新精灵很强 & 好玩\""));
		assertEquals(12, comments.commentSource.getTotalCount());
	}

	/** J21: from an article's page its comment list opens; a comment posted there is listed. */
	@Test
	public void articleCommentPostedFromItsCommentListIsListed() {
		driver.start(ActivityArticleDetail.class, new Intent().putExtra("articleId", 1).putExtra("articleType", 1)
				.putExtra("articleName", "精灵联盟新闻第1期"));
		driver.tap("j7_btn_comment_article");
		driver.settle();
		ActivityCommentsList comments = (ActivityCommentsList) driver.top();
		assertEquals(1, comments.commentSource.getItems().size());
		driver.tap("j7_btn_comment");
		driver.settle();
		GameCommentActivity post = (GameCommentActivity) driver.top();
		assertTrue(driver.screen().contains("\"精灵联盟新闻第1期\""));
		driver.type("j7_edittext_comment", "写得好");
		driver.tap("j7_btn_send");
		driver.settleUntil(() -> driver.top() == comments, 5000);
		driver.settle();
		assertEquals(string(comments, "j7_comment_ok"), ShadowToast.getTextOfLatestToast());
		assertTrue(server.requests().toString().contains("method=addArticleComment&articleId=1&grade=0&content="));
		assertEquals(2, comments.commentSource.getItems().size());
		assertTrue(driver.screen().contains("\"写得好\""));
	}

	/** J22: "more games" on the game page opens the recommendations: carousel, list; a row opens its game page, "my games" J24. */
	@Test
	public void recommendationsShowCarouselAndListAndOpenGamePageAndMyGames() {
		driver.start(GameInfoActivity.class,
				new Intent().putExtra("id", 2011).putExtra("name", "精灵联盟").putExtra("showMore", true));
		driver.settle();
		driver.tap("j7_signoff");
		driver.settle();
		ActivityRecommendsList recommends = (ActivityRecommendsList) driver.top();
		assertEquals(5, recommends.recommendAdapter.getItems().size());
		assertTrue(driver.screen().contains("j7_app_name TextView \"星海远征\""));
		ListView list = list(recommends);
		list.performItemClick(list.getChildAt(2), 2, 2);
		driver.settle();
		assertTrue(driver.top() instanceof GameInfoActivity);
		assertEquals(2003, driver.top().getIntent().getIntExtra("id", 0));
		driver.tap("j7_btn_back");
		driver.settle();

		recommends.viewFlow.getSelectedView().performClick();
		driver.settle();
		assertTrue(driver.top() instanceof GameInfoActivity);
		assertEquals(2011, driver.top().getIntent().getIntExtra("id", 0));
		driver.tap("j7_btn_back");
		driver.settle();
		driver.tap("j7_signoff");
		driver.settle();
		assertTrue(driver.top() instanceof ActivityMyGames);
	}

	private List<String> load(ActivityRecommendsList host, String method, int targetId, String keyword) {
		AppListLoader loader = new AppListLoader(host, method, host);
		loader.targetId = targetId;
		loader.keyword = keyword;
		int loading = host.getResources().getIdentifier("j7_loading", "layout", host.getPackageName());
		int reloading = host.getResources().getIdentifier("j7_reloading", "layout", host.getPackageName());
		new RecommendListAdapter(new ListView(host), host, loading, reloading, loader);
		driver.settleUntil(() -> !loader.getItems().isEmpty(), 5000);
		List<String> names = new ArrayList<>();
		for (Object item : loader.getItems())
			names.add(((AppInfo2) item).name);
		return names;
	}

	/** J23: app lists by category, subject, rank and search, loaded as the recommendations screen loads its list; repeats come from the cache. */
	@Test
	public void appListsByCategorySubjectRankAndSearch() {
		ActivityRecommendsList host = driver.start(ActivityRecommendsList.class, new Intent());
		driver.settle();
		assertEquals(List.of("消除小镇", "疯狂赛车", "水果忍者村"), load(host, "categoryAppList", 2, null));
		assertEquals(List.of("精灵联盟", "星海远征", "水果忍者村"), load(host, "subjectAppList", 1, null));
		assertEquals(List.of("精灵联盟", "消除小镇"), load(host, "rankAppList", 1, null));
		assertEquals(List.of("精灵联盟"), load(host, "searchAppList", 0, "精灵"));
		assertTrue(server.requests().toString().contains("method=rankAppList&rankId=1&pageNo=1&pageSize=10&"));
		int sent = server.requests().size();
		assertEquals(List.of("消除小镇", "疯狂赛车", "水果忍者村"), load(host, "categoryAppList", 2, null));
		assertEquals(sent, server.requests().size());
	}
}
