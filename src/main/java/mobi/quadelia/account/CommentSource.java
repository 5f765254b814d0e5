/*
 * Supplies a paged list of comments for a CommentLoader. buildParams reads and advances the
 * owner's pageNo and picks app or article comments from its commentType and targetId. parseItems
 * turns each reply entry into an AppSummary, reusing that model's fields for comment data. Replies
 * are cached for 180 seconds.
 */
package mobi.quadelia.account;

import java.util.ArrayList;

import mobi.quadelia.model.AppSummary;
import mobi.quadelia.util.AppConfig;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

final class CommentSource implements ListSource {
	
	final CommentLoader owner;
	
	CommentSource(CommentLoader owner) {
		this.owner = owner;
	}
	
	@Override
	public final String getBaseUrl(){
		return AppConfig.SERVER_URL;
	}
	
	@Override
	public final ArrayList parseItems(JSONArray jsonArray) {
		// Any malformed entry, such as a missing grade, makes the whole page return null rather
		// than a partial list.
		ArrayList items = null;
		try {
			int count = jsonArray.length();
			items = new ArrayList(count);
			for (int i = 0; i < count; i++) {
				JSONObject obj = jsonArray.getJSONObject(i);
				// 评论数据
				AppSummary comment = new AppSummary();
				// The fields are reused as follows: title holds content, score holds grade,
				// summary holds ctime, tag holds nickName, count holds photo and updateTime holds
				// photoUrl.
				comment.id = obj.getInt("id");
				comment.title = obj.getString("content");
				comment.score = obj.getInt("grade");
				comment.summary = obj.getString("ctime");
				comment.tag = obj.getString("nickName");
				comment.count = obj.getInt("photo");
				comment.updateTime = obj.getString("photoUrl");
				items.add(comment);
			}
		} catch (Exception e) {
			e.printStackTrace();
			items = null;
		}
		return items;
	}
//	method--->获取应用评论列表：appCommentList      获取文章评论列表：articleCommentList
//	appId--->应用Id
//	articleId--->文章Id
//	pageNo--->页码
//	pageSize--->每页条数
	@Override
	public final ArrayList buildParams(boolean clear) {
		// The page number is incremented on each call. Clearing first resets it to 0, so a clear
		// call requests page 1 and the next call requests page 2.
		if(clear){
			owner.pageNo = 0;
		}
		owner.pageNo++;
		ArrayList params = new ArrayList();
		// A commentType of 0 asks for app comments keyed by appId. Any other value asks for
		// article comments keyed by articleId, with the same targetId.
		if(owner.commentType == 0){
			params.add(new BasicNameValuePair("method", "appCommentList"));
			params.add(new BasicNameValuePair("appId", String.valueOf(owner.targetId)));
		}else{
			params.add(new BasicNameValuePair("method", "articleCommentList"));
			params.add(new BasicNameValuePair("articleId", String.valueOf(owner.targetId)));
		}
		params.add(new BasicNameValuePair("pageSize", String.valueOf(10)));
		params.add(new BasicNameValuePair("pageNo", String.valueOf(owner.pageNo)));
		return params;
	}

	@Override
	public final Integer getCacheSeconds() {
		return 180;
	}
}
