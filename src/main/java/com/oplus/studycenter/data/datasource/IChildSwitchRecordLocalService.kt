package com.oplus.studycenter.data.datasource

/** The child-switch records on this device; ChildSwitchRecordModel reads them through its DAO. */
interface IChildSwitchRecordLocalService
