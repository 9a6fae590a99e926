package com.cynemex.ai37.net.common;

import com.cynemex.ai37.net.BaseDto;
import com.cynemex.ai37.net.DataResponse;
import com.cynemex.ai37.net.common.vo.AliTokenVO;

/**
 * Calls to the app's server used through HttpUtils.getInstance().getService: each method posts its
 * body to /api/{method name} and blocks until the answer.
 */
public interface CommonApiService {
    /** Where pictures are uploaded: the OSS bucket, endpoint, folder and the STS credentials address. */
    DataResponse<AliTokenVO> getAliToken(BaseDto dto);
}
