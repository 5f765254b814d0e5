package mobi.ixletro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ViewFlipper;

import java.net.URLEncoder;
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

/** Articles, comments, recommendations and app lists, as a person uses them. */
public class GameCentreContentTest extends AppTest {

	private static ListView list(Activity activity) {
		return (ListView) activity.findViewById(res("j7_list", "id"));
	}

	private static void touch(View view, int action) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5, 5, 0));
	}

	/** The strategy tab opens first with its carousel; news pages on scroll; a row and the carousel open the detail. */
	@Test
	public void articlesCenterListsPagesAndOpensTheDetailWithCommentAndShare() {
		for (int i = 1; i <= 9; i++)
			server.addArticle(1, 2011, "新闻加" + i);
		// the SDK facade's article centre (enterUserAccount type 2, API 4)
		Activity game = driver.start(sprite_union.class, new Intent(Intent.ACTION_MAIN));
		J7GameCenter.getInstance().enterUserAccount(game, null, 2);
		assertTrue(driver.settleUntil(() -> driver.screen().contains("j7_title TextView \"精灵联盟攻略第1期\"")
				&& ((ViewFlipper) driver.find("j7_viewflipper")).getChildCount() == 3, 15000));
		ActivityArticlesCenter center = (ActivityArticlesCenter) driver.top();
		ActivityArticlesList strategy = (ActivityArticlesList) center.getLocalActivityManager().getCurrentActivity();
		assertEquals(3, strategy.typeId);

		ActivityArticlesList news = (ActivityArticlesList) tapTab(0);
		assertEquals(1, news.typeId);
		assertTrue(driver.settleUntil(() -> news.dataSource.getItems().size() == 10, 15000));
		ListView list = list(news);
		list.setSelection(list.getAdapter().getCount() - 1);
		assertTrue(driver.settleUntil(() -> news.dataSource.getItems().size() == 13, 15000));
		assertTrue(server.requests().toString().contains("method=articleList&type=1&pageSize=10&pageNo=2&"));

		list.setSelection(0);
		driver.settle();
		list.performItemClick(list.getChildAt(1), 1, 1);
		driver.settle();
		ActivityArticleDetail detail = (ActivityArticleDetail) driver.top();
		assertTrue(driver.settleUntil(() -> driver.screen().contains("j7_article_name TextView \"精灵联盟新闻第1期\""), 15000));
		WebView web = (WebView) detail.findViewById(res("j7_web", "id"));
		assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("method=articlePage&articleId=1"));
		driver.tap("j7_btn_comment_article");
		assertTrue(driver.settleUntil(() -> driver.screen().contains("期待新精灵。"), 15000));
		assertTrue(driver.top() instanceof ActivityCommentsList);
		assertEquals(1, driver.top().getIntent().getIntExtra("type", -1));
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

	/** The game page's comment tab lists pages of comments; a posted comment (rating and text) is then listed. */
	@Test
	public void gameCommentsArePagedAndAPostedCommentIsListed() throws Exception {
		for (int i = 1; i <= 9; i++)
			get("/egameapi?method=addAppComment&appId=2011&grade=3&userId=0&content=" + URLEncoder.encode("评论" + i, "UTF-8"));
		GameInfoActivity game = driver.start(GameInfoActivity.class,
				new Intent().putExtra("id", 2011).putExtra("name", "精灵联盟"));
		driver.settle();
		ActivityCommentsList comments = (ActivityCommentsList) tapTab(3);
		assertTrue(driver.settleUntil(() -> comments.commentSource.getItems().size() == 10, 15000));
		ListView list = list(comments);
		list.setSelection(list.getAdapter().getCount() - 1);
		assertTrue(driver.settleUntil(() -> comments.commentSource.getItems().size() == 11, 15000));
		assertTrue(server.requests().toString().contains("method=appCommentList&appId=2011&pageSize=10&pageNo=2&"));

		driver.tap("j7_btn_comment");
		driver.settle();
		GameCommentActivity post = (GameCommentActivity) driver.top();
		driver.tap("j7_btn_send");
		driver.settle();
		assertEquals(string("j7_comment_null"), ShadowToast.getTextOfLatestToast());
		assertTrue(driver.top() == post);
		((android.widget.RatingBar) driver.find("j7_ratingBar1")).setRating(4);
		driver.type("j7_edittext_comment", "新精灵很强 & 好玩");
		driver.tap("j7_btn_send");
		assertTrue(driver.settleUntil(() -> driver.top() == game && comments.commentSource.getTotalCount() == 12, 15000));
		assertTrue(server.requests().toString().contains("method=addAppComment&appId=2011&grade=4&content="));
		list = list(comments);
		list.setSelection(0);
		driver.settle();
		assertTrue(driver.screen().contains("\"新精灵很强 & 好玩\""));
		list.setSelection(list.getAdapter().getCount() - 1); // the second page joins the refreshed first
		assertTrue(driver.settleUntil(() -> comments.commentSource.getItems().size() > 10
				&& list(comments).getAdapter().getCount() - list(comments).getFooterViewsCount() == comments.commentSource.getItems().size(), 15000));
	}

	/** From an article's page its comment list opens, empty; the first comment posted there is listed. */
	@Test
	public void articleCommentPostedFromItsCommentListIsListed() {
		driver.start(ActivityArticleDetail.class, new Intent().putExtra("articleId", 2).putExtra("articleType", 1)
				.putExtra("articleName", "精灵联盟新闻第2期"));
		driver.tap("j7_btn_comment_article");
		driver.settle();
		ActivityCommentsList comments = (ActivityCommentsList) driver.top();
		assertTrue(driver.settleUntil(() -> driver.screen().contains("\"暂无评论\""), 15000));
		driver.tap("j7_btn_comment");
		driver.settle();
		GameCommentActivity post = (GameCommentActivity) driver.top();
		assertTrue(driver.screen().contains("\"精灵联盟新闻第2期\""));
		driver.type("j7_edittext_comment", "写得好");
		driver.tap("j7_btn_send");
		assertTrue(driver.settleUntil(() -> driver.top() == comments && comments.commentSource.getItems().size() == 1, 15000));
		driver.settle();
		assertEquals(string("j7_comment_ok"), ShadowToast.getTextOfLatestToast());
		assertTrue(server.requests().toString().contains("method=addArticleComment&articleId=2&grade=0&content="));
		assertTrue(driver.screen().contains("\"写得好\""));
		assertFalse(driver.screen().contains("\"暂无评论\""));
	}

	/** "more games" on the game page opens the recommendations: carousel, list; a row opens its game page, "my games". */
	@Test
	public void recommendationsShowCarouselAndListAndOpenGamePageAndMyGames() {
		driver.start(GameInfoActivity.class,
				new Intent().putExtra("id", 2011).putExtra("name", "精灵联盟").putExtra("showMore", true));
		driver.settle();
		driver.tap("j7_signoff");
		driver.settle();
		ActivityRecommendsList recommends = (ActivityRecommendsList) driver.top();
		assertTrue(driver.settleUntil(() -> recommends.recommendAdapter.getItems().size() == 5
				&& driver.screen().contains("j7_app_name TextView \"星海远征\"") && recommends.viewFlow.getSelectedView() != null, 15000));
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
		new RecommendListAdapter(new ListView(host), host, res("j7_loading", "layout"), res("j7_reloading", "layout"), loader);
		assertTrue(driver.settleUntil(() -> !loader.getItems().isEmpty(), 15000));
		List<String> names = new ArrayList<>();
		for (Object item : loader.getItems())
			names.add(((AppInfo2) item).name);
		return names;
	}

	/** App lists by category, subject, rank and search, loaded as the recommendations screen loads its list; repeats come from the cache. */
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
