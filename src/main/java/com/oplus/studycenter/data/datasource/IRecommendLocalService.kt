package com.oplus.studycenter.data.datasource

/** Recommendations kept on this device: none yet, RecommendModel reads only the server. */
interface IRecommendLocalService
