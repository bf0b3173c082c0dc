/*
 * Drives the schedule card on the discover list. initData reads the stored global config, posts
 * whether the current uid is nonzero, and looks up that user's child and child archive; it calls
 * refresh only when every lookup succeeds with exactly one row and the archive cid is nonzero.
 * refresh loads today's schedules on an IO coroutine and keeps the entries that end after now. It
 * then pushes the date header, the first two remaining entries and hasPlan into observable fields,
 * using UI coroutines for the UI-side writes. The two click lambdas re-read the config on every
 * tap: a nonzero uid routes to plan screens, and a zero uid routes to account settings.
 */
package com.oplus.studycenter.discover.viewmodel.item

import androidx.databinding.ObservableField
import com.alibaba.android.arouter.launcher.ARouter
import com.oplus.studycenter.common.base.BaseApp
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.base.repository.datasource.entity.SingleLiveData
import com.oplus.studycenter.common.base.viewmodel.BaseMultiItemViewModel
import com.oplus.studycenter.common.base.viewmodel.BaseViewModel
import com.oplus.studycenter.common.ext.launchIO
import com.oplus.studycenter.common.ext.launchWithUI
import com.oplus.studycenter.common.ext.string
import com.oplus.studycenter.data.entity.SchedulePlanEntity
import com.oplus.studycenter.data.entity.ScheduleResponseEntity
import com.oplus.studycenter.data.repository.ChildrenArchivesRepository
import com.oplus.studycenter.data.repository.GlobalConfigRepository
import com.oplus.studycenter.data.repository.ScheduleRepository
import com.oplus.studycenter.data.repository.UserRepository
import com.oplus.studycenter.discover.R
import com.oplus.studycenter.discover.entity.DiscoverTitleEntity
import com.oplus.studycenter.discover.viewmodel.DiscoverViewModel
import com.oplus.studycenter.schedule.viewmodel.EditPlanViewModel
import com.oplus.studycenter.usercenter.util.JumpUtil
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import org.koin.java.KoinJavaComponent.inject

class ScheduleItemViewModel(
    viewModel: DiscoverViewModel,
    t: DiscoverTitleEntity
) : BaseMultiItemViewModel<BaseViewModel, DiscoverTitleEntity>(viewModel, t) {

    /**
     * Each repository is resolved lazily through Koin on first access, so none is touched until a
     * method runs.
     */
    private val scheduleRepository by inject<ScheduleRepository>(ScheduleRepository::class.java)
    private val globalConfigRepository by inject<GlobalConfigRepository>(GlobalConfigRepository::class.java)
    private val userRepository by inject<UserRepository>(UserRepository::class.java)
    private val childrenArchivesRepositoryNew by inject<ChildrenArchivesRepository>(ChildrenArchivesRepository::class.java)

    /**
     * Starts false and turns true only when at least one of today's plans has not yet ended.
     */
    val hasPlan = SingleLiveData(false)
    /**
     * Posted from the IO coroutine with postValue, so observers see it asynchronously on the main
     * thread.
     */
    val isLogin = SingleLiveData(false)

    /**
     * Holds the no-schedule text until refresh replaces it with today's date; it is null when the
     * app context is null.
     */
    val title = ObservableField(
        BaseApp.getInstance().context?.string(R.string.no_schedule)
    )

    /**
     * The first holds "HH:mm-HH:mm title" for the first remaining plan, and the second holds that
     * plan's content.
     */
    val firSchedule = ObservableField<String>()
    val firContentSchedule = ObservableField<String>()

    /**
     * Holds the same time-and-title format for the second remaining plan, shown only while
     * sedScheduleVisible is true.
     */
    val sedSchedule = ObservableField<String>()

    val sedScheduleVisible = ObservableField(false)

    /**
     * Any failed result or unexpected row count ends the chain silently, leaving every field at
     * its previous value. isLogin is posted before the user lookup, so a zero uid still goes on to
     * query users.
     */
    fun initData() {
        launchIO {
            val globalConfig = globalConfigRepository.getGlobalConfig()

            if (globalConfig is Result.Success) {
                val configList = globalConfig.data

                // Exactly one config row is required; zero rows or several rows stop here.
                if (configList.size == 1) {
                    val globalConfigItem = configList[0]
                    val currentUid = globalConfigItem.currentUid

                    // 判断UID 是否为0 为0就是没有登录
                    if (currentUid == 0L) {
                        isLogin.postValue(false)
                    } else {
                        isLogin.postValue(true)
                    }

                    var childRes1 = userRepository.getUserByUid(currentUid)

                    when (childRes1) {
                        is Result.Success -> {
                            if (childRes1.data.size == 1) {
                                val cid = childRes1.data[0].cid

                                var newChildRes =
                                    childrenArchivesRepositoryNew.getChildrenArchivesByCid(
                                        cid
                                    )

                                when (newChildRes) {
                                    is Result.Success -> {
                                        if (newChildRes.data.size == 1) {
                                            val childrenArchives = newChildRes.data[0]

                                            // A zero cid is treated as no child, so refresh is
                                            // skipped and the card keeps its defaults.
                                            if (childrenArchives.cid != 0L) {
                                                refresh()
                                            }


                                        }
                                    }
                                    else -> {}
                                }
                            }
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Public, so the card can also be refreshed directly, without the login checks in initData.
     */
    fun refresh() {
        launchIO {
            val currentDate = LocalDate.now()

            // Indexed by dayOfWeek.value - 1: Monday (1) maps to index 0 and Sunday (7) to index
            // 6, so the array must list seven days starting on Monday.
            var weekdays =
                BaseApp.getInstance().context?.run { resources?.getStringArray(R.array.weekday) }

            launchWithUI {
                title.set(
                    currentDate.format(DateTimeFormatter.ofPattern("yyyy年MM月dd日")) + " " + weekdays?.get(
                        currentDate.dayOfWeek.value - 1
                    )
                )
            }


            // Both bounds are today's ISO date string, so the query covers a single day.
            val ret = scheduleRepository.getMultipleSchedules(
                currentDate.toString(),
                currentDate.toString()
            )

            if (ret is Result.Success) {
                // Only the first response entry's calendar items are read; any further entries are
                // ignored.
                var scheduleList = ret.data as List<ScheduleResponseEntity>

                if (scheduleList.isNotEmpty()) {

                    var filteredPlanList = mutableListOf<SchedulePlanEntity>()

                    // keep only the plans that have not ended yet
                    scheduleList[0].calendarItems?.forEach { item ->

                        var endTime = LocalDateTime.parse(item.end)

                        // The comparison is strict, so a plan ending at exactly this moment is
                        // dropped. At 10:00, a plan ending 09:30 is removed and one ending 10:30
                        // is kept. An unparsable end string throws and ends the coroutine.
                        if (endTime.isAfter(LocalDateTime.now())) {
                            filteredPlanList.add(item)
                        }

                    }


                    // First and second follow the order of calendarItems as returned; no sorting
                    // happens here.
                    if (filteredPlanList.isNotEmpty()) {

                        var firPlanBegin = LocalDateTime.parse(filteredPlanList[0].begin)
                        var firPlanTimeString = firPlanBegin.format(DateTimeFormatter.ofPattern("HH:mm"))

                        var firPlanEnd = LocalDateTime.parse(filteredPlanList[0].end)
                        var firPlanEndTimeString = firPlanEnd.format(DateTimeFormatter.ofPattern("HH:mm"))


                        launchWithUI {
                            // Set on the UI coroutine because setValue must run on the main
                            // thread, unlike the postValue used in initData.
                            hasPlan.value = true
                            firSchedule.set("$firPlanTimeString-$firPlanEndTimeString ${filteredPlanList[0].title}")
                            firContentSchedule.set(filteredPlanList[0].content)
                        }

                        // With three remaining plans, only the first two appear on the card.
                        if (filteredPlanList.size > 1) {
                            sedScheduleVisible.set(true)

                            var sedPlanBegin = LocalDateTime.parse(filteredPlanList[1].begin)
                            var sedPlanTimeString = sedPlanBegin.format(DateTimeFormatter.ofPattern("HH:mm"))

                            var sedPlanEnd = LocalDateTime.parse(filteredPlanList[1].end)
                            var sedPlanEndTimeString = sedPlanEnd.format(DateTimeFormatter.ofPattern("HH:mm"))


                            launchWithUI {
                                sedSchedule.set("$sedPlanTimeString-$sedPlanEndTimeString ${filteredPlanList[1].title}")
                            }
                        } else {
                            sedScheduleVisible.set(false)
                        }


                    } else {
                        // firSchedule and sedSchedule are not cleared, so text from an earlier
                        // refresh stays in those fields; only hasPlan changes.
                        launchWithUI {
                            hasPlan.value = false
                        }
                        return@launchIO
                    }

                } else {
                    // An empty response list also shows the no-plan state. A failed result changes
                    // nothing.
                    launchWithUI {
                        hasPlan.value = false
                    }
                }

            }
        }
    }

    /**
     * Returns a lambda rather than acting at once, so the login check runs at click time. A config
     * with zero rows or several rows makes the click do nothing.
     */
    fun toAddPlan(): () -> Unit = {
        launchIO {
            var globalConfig = globalConfigRepository.getGlobalConfig()
            if (globalConfig is Result.Success) {
                if (globalConfig.data.size == 1) {
                    var globalConfigDb = globalConfig.data[0]
                    if (globalConfigDb.currentUid != 0L) {
                        launchWithUI {
                            // Opens the edit screen in new-plan mode through its ARouter path.
                            ARouter.getInstance().build("/schedule/EditPlanActivity")
                                .withInt(EditPlanViewModel.MODE_KEY, EditPlanViewModel.MODE_NEW)
                                .navigation()
                        }
                    }else{
                        // A zero uid means signed out, so the user is sent to account settings
                        // using the application context.
                        JumpUtil.startAccountSettingActivity(
                            BaseApp.getInstance().context
                        )
                    }
                }
            }
        }
    }

    /**
     * Uses the same uid gate as toAddPlan, but a signed-in user goes to the study plan list
     * instead of the editor.
     */
    fun toScheduleActivity(): () -> Unit = {
        launchIO {
            var globalConfig = globalConfigRepository.getGlobalConfig()
          if (globalConfig is Result.Success) {
              if (globalConfig.data.size == 1) {

                  var globalConfigDb = globalConfig.data[0]

                  if (globalConfigDb.currentUid != 0L) {
                      launchWithUI {
                          JumpUtil.startStudyPlanActivity()
                      }
                  }else{
                      JumpUtil.startAccountSettingActivity(
                          BaseApp.getInstance().context
                      )
                  }
              }
          }
        }
    }

}
