/*
 * Declares the Retrofit HTTP endpoints for the applications module, covering dynamics, contracts
 * and attachments, follow-up remarks, process tasks and audits, contract history, rent, and
 * surrender detail. Retrofit builds the implementation from the annotations. Each call sends its
 * argument as the request body, as multipart parts, or as a path segment, and returns an RxJava
 * Observable that emits the raw Response. Every payload except the attachment download is wrapped
 * in the Bean envelope; AgreementSurrenderActivity reads isSuccess, getMsg and getData from that
 * envelope after reaching getAgreementSurrender through ApplicationPostServiceManager.
 */
package com.quanotor.imerchants.modules.applications;

import com.quanotor.imerchants.base.beans.AnnexItemBean;
import com.quanotor.imerchants.base.beans.ContractListBean;
import com.quanotor.imerchants.base.beans.DynamicCommentBean;
import com.quanotor.imerchants.base.beans.DynamicFlag;
import com.quanotor.imerchants.base.beans.DynamicListBeanRes;
import com.quanotor.imerchants.base.beans.DynamicStarBean;
import com.quanotor.imerchants.base.beans.PostDynamicComment;
import com.quanotor.imerchants.base.beans.PostDynamicCommentDelete;
import com.quanotor.imerchants.base.beans.PostDynamicListBean;
import com.quanotor.imerchants.base.beans.PostDynamicStar;
import com.quanotor.imerchants.base.beans.ResContractBean;
import com.quanotor.imerchants.base.beans.postbeans.PostAnnexBean;
import com.quanotor.imerchants.base.beans.postbeans.PostContractHistory;
import com.quanotor.imerchants.base.beans.postbeans.PostContractId;
import com.quanotor.imerchants.base.beans.postbeans.PostContractListBean;
import com.quanotor.imerchants.base.beans.postbeans.PostContractWriteFollowUpBean;
import com.quanotor.imerchants.base.beans.postbeans.PostIdBean;
import com.quanotor.imerchants.base.beans.postbeans.PostListTaskBean;
import com.quanotor.imerchants.base.beans.postbeans.PostProcessReview;
import com.quanotor.imerchants.base.beans.postbeans.PostRentDetailBean;
import com.quanotor.imerchants.base.beans.postbeans.ResAgreementDetail;
import com.quanotor.imerchants.base.beans.postbeans.ResContractHistoryList;
import com.quanotor.imerchants.base.beans.postbeans.ResContractRendDetailBean;
import com.quanotor.imerchants.base.beans.postbeans.ResListTaskBean;
import com.quanotor.partner.httplibrary.Bean;
import com.quanotor.partner.httplibrary.EmptyData;

import io.reactivex.Observable;

import java.io.InputStream;
import java.util.ArrayList;

import okhttp3.MultipartBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface ApplicationPostService {

    /**
     * Paths begin with a slash, so Retrofit resolves them against the host of the base URL and
     * drops any path the base URL carries.
     */
    @POST("/app/appSaleDynamic/haveSaleDynamic")
    Observable<Response<Bean<DynamicFlag>>> haveSaleDynamic(
            @Body EmptyData emptyData);

    @POST("/app/appSaleDynamic/readSaleDynamic")
    Observable<Response<Bean<ArrayList<EmptyData>>>> readSaleDynamic(
            @Body EmptyData emptyData);


    @POST("/app/appSaleDynamic/pageList")
    Observable<Response<Bean<DynamicListBeanRes>>> getDynamicList(
            @Body PostDynamicListBean postDynamicListBean);

    /**
     * Starring and cancelling a star share the PostDynamicStar body and the DynamicStarBean list
     * result, and differ only in path.
     */
    @POST("/app/appSaleDynamic/doStar")
    Observable<Response<Bean<ArrayList<DynamicStarBean>>>> dynamicStar(
            @Body PostDynamicStar postDynamicStar);

    @POST("/app/appSaleDynamic/cancelStar")
    Observable<Response<Bean<ArrayList<DynamicStarBean>>>> dynamicStarCancel(
            @Body PostDynamicStar postDynamicStar);

    @POST("/app/appSaleDynamic/deleteComment")
    Observable<Response<Bean<ArrayList<DynamicCommentBean>>>> deleteComment(
            @Body PostDynamicCommentDelete postCommenBean);

    @POST("/app/appSaleDynamic/doComment")
    Observable<Response<Bean<ArrayList<DynamicCommentBean>>>> doComment(
            @Body PostDynamicComment postDynamicComment);


    @POST("/app/contract/pageList")
    Observable<Response<Bean<ContractListBean>>> getContractList(
            @Body PostContractListBean mContractListBeanParams
    );


    @POST("/app/contract/getAttachmentList")
    Observable<Response<Bean<ArrayList<AnnexItemBean>>>> getAnnexList(
            @Body PostAnnexBean mPostAnnexBean
    );

    /**
     * Multipart form: type and relationId go as named parts converted by the configured converter,
     * while the unnamed MultipartBody.Part must carry its own name and filename headers.
     */
    @Multipart
    @POST("/app/image/uploadAttachment")
    Observable<Response<Bean<EmptyData>>> uploadAnnex(
            @Part("type") int type,
            @Part("relationId") Long relationId,
            @Part MultipartBody.Part file
    );

    @POST("/app/contract/deleteAttach")
    Observable<Response<Bean<EmptyData>>> deleteAnnex(
            @Body PostAnnexBean mPostAnnexBeanParams
    );

    /**
     * The only GET and the only result not wrapped in Bean; producing Response<InputStream>
     * requires a converter that can yield an InputStream, and Retrofit URL-encodes attachId in the
     * path by default.
     */
    @GET("/app/contract/downloadAttachment/{attachId}")
    Observable<Response<InputStream>> downloadFile(
            @Path("attachId") String attachId
    );

    /**
     * Takes a PostIdBean, whereas the follow-up list takes PostContractId and the history and
     * surrender calls take PostContractHistory; each endpoint expects its own body shape.
     */
    @POST("/app/contract/getDetail")
    Observable<Response<Bean<ResAgreementDetail>>> getAgreementDetail(
            @Body PostIdBean mPostContractId
    );

    @POST("/app/process/listTaskByRelationId")
    Observable<Response<Bean<ArrayList<ResListTaskBean>>>> getListTask(
            @Body PostListTaskBean mPostListTaskBean
    );

    /**
     * Save and update post the same PostContractWriteFollowUpBean, so the path alone decides which
     * operation the server runs.
     */
    @POST("/app/contractRemark/save")
    Observable<Response<Bean<EmptyData>>> writeFollowup(
            @Body PostContractWriteFollowUpBean mPostContractWriteFollowUpBean
    );

    @POST("/app/contractRemark/update")
    Observable<Response<Bean<EmptyData>>> updateFollowup(
            @Body PostContractWriteFollowUpBean mPostContractWriteFollowUpBean
    );


    /**
     * Deleting a follow-up takes only a PostIdBean rather than the full follow-up bean.
     */
    @POST("/app/contractRemark/delete")
    Observable<Response<Bean<EmptyData>>> deleteFollowUp(
            @Body PostIdBean params
    );

    @POST("/app/contractRemark/list")
    Observable<Response<Bean<ArrayList<ResContractBean>>>> getContractFollowList(
            @Body PostContractId postContractId
    );

    @POST("/app/process/audit")
    Observable<Response<Bean<ArrayList<EmptyData>>>> processReview(
            @Body PostProcessReview processReview
    );

    @POST("/app/contractHistory/list")
    Observable<Response<Bean<ArrayList<ResContractHistoryList>>>> getContractHistoryList(
            @Body PostContractHistory params
    );

    @POST("/app/contract/getRentDetail")
    Observable<Response<Bean<ResContractRendDetailBean>>> getRentDetail(
            @Body PostRentDetailBean params
    );

    /**
     * Returns a list of CommonListBean, one per section, which AgreementSurrenderActivity turns
     * into a title row and an info row for each.
     */
    @POST("/app/contractSurrender/detail")
    Observable<Response<Bean<ArrayList<ResAgreementDetail.CommonListBean>>>> getAgreementSurrender(
            @Body PostContractHistory params
    );
}
