/*
 * Calls the forum layer's classes with RequestBody parameters and checks the result objects they
 * parse. The call method makes each callback blocking. It waits until onSuccess or onFailure fills
 * a one-slot array, and throws on a failure or on a success delivered off the main looper. The
 * first test creates a thread, reads it, uploads a picture and comments with it. The second test
 * toggles praise and pin, reports twice and deletes the thread.
 */
package com.renledex.game7724.hezi.business.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.renledex.game.newfram.module.tribal.TribalTest;
import com.renledex.game7724.hezi.business.HttpCallBack;
import com.renledex.game7724.hezi.business.entity.RequestBody;
import com.renledex.game7724.hezi.business.entity.result.CreateThreadResult;
import com.renledex.game7724.hezi.business.entity.result.NormalResult;
import com.renledex.game7724.hezi.business.entity.result.ThreadCommentsResult;
import com.renledex.game7724.hezi.business.entity.result.ThreadDetailResult;
import com.renledex.game7724.hezi.business.entity.result.PraiseThreadResult;
import com.renledex.game7724.hezi.business.entity.result.ReportTypeResult;
import com.renledex.game7724.hezi.business.entity.result.ThreadComment;
import com.renledex.game7724.hezi.business.entity.result.TopThreadResult;
import com.renledex.game7724.hezi.business.entity.result.UploadImageResult;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Base64;

/** The forum layer's calls, answered by the stand-in through ServerUrls. */
public class ForumBizTest extends TribalTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ThreadBizImpl threads = new ThreadBizImpl(context);

    /**
     * An adapter for the lambdas below: each one passes the callback that call builds to one layer
     * method.
     */
    private interface Send<T> {
        void to(HttpCallBack<T> callBack);
    }

    /** Sends the request and waits for its answer, which must come on the main thread. */
    @SuppressWarnings("unchecked")
    private static <T> T call(Send<T> send) {
        // A one-element array lets the anonymous callback set the answer; the slot holds the
        // result or an AssertionError.
        Object[] answer = new Object[1];
        send.to(new HttpCallBack<T>() {
            @Override
            public void onSuccess(T result) {
                // A result delivered on another thread is stored as an error, so the check fails
                // on the test thread and is not lost inside the callback.
                answer[0] = Looper.myLooper() == Looper.getMainLooper() ? result : new AssertionError("off the main thread");
            }

            @Override
            public void onFailure(int code, String msg) {
                answer[0] = new AssertionError(code + " " + msg);
            }
        });
        // Blocks until either callback has filled the slot.
        waitFor(() -> answer[0] != null);
        if (answer[0] instanceof AssertionError) throw (AssertionError) answer[0];
        // The unchecked cast holds because only onSuccess stores a value that is not an error, and
        // that value is a T.
        return (T) answer[0];
    }

    private static RequestBody post(String id) {
        // Post ids come back as strings but are sent as ints, so each one is parsed here; an id
        // that is not numeric throws NumberFormatException.
        return new RequestBody().addParam("post_id", Integer.parseInt(id));
    }

    private String newThread(String group, String title) {
        CreateThreadResult created = call(cb -> threads.createThread(new RequestBody().addParam("group_id", Integer.parseInt(group))
                .addParam("post_title", title).addParam("content", title + " text"), cb));
        assertTrue(created.getMsg(), created.isSeccuss());
        return created.getPostId();
    }

    @Test
    public void threadCommentsAndPictures() {
        String me = newUser(), group = newTribe(token(me), uniqueName("fz"));
        login(me, "123456");
        String id = newThread(group, "Forum");
        ThreadDetailResult detail = call(cb -> threads.getThreadDetail(post(id), cb));
        assertEquals("Forum", detail.getData().getPost_title());
        assertEquals(group, detail.getData().getGroup_id());

        UploadImageResult up = call(cb -> new UploadImageBizImpl(context).uploadImage(new RequestBody().addParam("type", 1)
                .addParam("image_content", "data:image/png;base64," + Base64.getEncoder().encodeToString(new byte[]{1, 2, 3})), cb));
        String url = up.getData().getImgurl();
        assertTrue(url, url.startsWith(server.baseUrl() + "upload/"));

        ThreadCommentBizImpl comments = new ThreadCommentBizImpl(context);
        ThreadComment sent = call(cb -> comments.sendThreadComment(post(id).addParam("group_id", Integer.parseInt(group))
                .addParam("content", "Nice[img]" + url + "[/img]"), cb));
        // The [img] tag is split off: content keeps the text before it, and the URL comes back in
        // the comment's image list, checked below.
        assertEquals("Nice", sent.getData().getContent());
        ThreadCommentsResult list = call(cb -> comments.getThreadComments(post(id).addParam("page", 1).addParam("page_size", 10), cb));
        assertEquals(1, list.getData().getList().size());
        assertEquals(url, list.getData().getList().get(0).getImage().get(0));
    }

    @Test
    public void threadActions() {
        String chief = newUser(), group = newTribe(token(chief), uniqueName("fa"));
        login(chief, "123456");
        String id = newThread(group, "Acts");
        // Praise toggles; pin and unpin both send type 2, which the server toggles.
        PraiseThreadResult liked = call(cb -> threads.praiseThread(post(id), cb));
        PraiseThreadResult unliked = call(cb -> threads.praiseThread(post(id), cb));
        // Two praises in a row: the first answers with the praise text and the second with the
        // undo text, so each call flips the state on the server.
        assertEquals("点赞/取消点赞", liked.getData().getType() + "/" + unliked.getData().getType());
        TopThreadResult pinned = call(cb -> threads.topThread(post(id), cb));
        TopThreadResult unpinned = call(cb -> threads.unTopThread(post(id), cb));
        assertEquals("置顶/取消置顶", pinned.getData().getType() + "/" + unpinned.getData().getType());

        // Report types come without a token; a report counts once.
        JsonArray types = data(api("api/post/reporttype")).getAsJsonArray();
        ReportTypeResult reasons = call(cb -> threads.getReportTypes(new RequestBody(), cb));
        assertEquals(types.size(), reasons.getData().size());
        RequestBody report = post(id).addParam("group_id", Integer.parseInt(group)).addParam("type_id", reasons.getData().get(0).getType_id());
        NormalResult reported = call(cb -> threads.reportThread(report, cb));
        // The first report answers with result 1, and a second report with the same body gets code
        // 40018.
        assertEquals(1, reported.getData().getResult());
        NormalResult again = call(cb -> threads.reportThread(report, cb));
        assertEquals(40018, again.getCode());

        // Delete sends type 1 whatever type the body held; the post is then gone.
        NormalResult deleted = call(cb -> threads.delThread(post(id).addParam("type", 2), cb));
        assertEquals(1, deleted.getData().getResult());
        // A missing post still reaches onSuccess, with code 40004 in the result, because call
        // throws only for onFailure.
        ThreadDetailResult gone = call(cb -> threads.getThreadDetail(post(id), cb));
        assertEquals(40004, gone.getCode());
    }
}
