/*
 * Keeps a mission's episode list and playback index in MvRx state, loads the list from the mission
 * API, and tells the video player to switch episodes through a local broadcast. Every change is a
 * copy reducer on MissionEpisodesViewModelState. Call setMissionId before fetchEpisodes() with no
 * argument, or missionId stays 0.
 */
package com.vallenix.android.eva.mission.viewmodel

import android.content.Intent
import android.support.v4.content.LocalBroadcastManager
import com.vallenix.android.eva.MvRxViewModel
import com.vallenix.android.eva.activity.HomeActivity
import com.vallenix.android.eva.mission.api.MissionApi
import com.vallenix.android.eva.mission.data.Episode
import com.vallenix.android.eva.storage.CommonPrefStore
import com.vallenix.android.eva.util.EpisodesLogic
import com.airbnb.mvrx.Success
import com.ta.utdid2.android.utils.StringUtils
import io.reactivex.schedulers.Schedulers

class MissionEpisodesViewModel(initialState: MissionEpisodesViewModelState) :
  MvRxViewModel<MissionEpisodesViewModelState>(initialState) {

  fun setState(episodes: List<Episode> = emptyList<Episode>(), currentIndex: Int = 0) {
    setState {
      copy(episodes = episodes, currentVideoIndex = currentIndex)
    }
  }

  fun setWaiting(waiting: Boolean) {
    setState {
      copy(waiting = waiting)
    }
  }

  fun setCoverImgUrl(url: String) {
    setState {
      copy(coverImgUrl = url)
    }
  }

  fun fetchEpisodes(missionId: Int) {
    // execute passes each Async stage (loading, success, failure) to the reducer; if
    // missionService is null, nothing is requested and state is unchanged.
    MissionApi.missionService?.getEpisodes(missionId)
      ?.subscribeOn(Schedulers.io())
      ?.execute {
        if (it is Success) {
          // A null success payload becomes an empty list, so episodes is never null.
          copy(episodes = it.invoke() ?: emptyList(), request = it)
        } else {
          copy(request = it)
        }
      }
  }

  fun fetchEpisodes() {
    withState {
      fetchEpisodes(it.missionId)
    }
  }


  fun increaseCurrentIndex() {
    setState {
      copy(currentVideoIndex = currentVideoIndex + 1)
    }
    // MvRx runs withState after queued reducers, so this reads the incremented index: 2 becomes 3,
    // and 3 is copied into EpisodesLogic.
    withState {
      EpisodesLogic.playEpisodeIndex = it.currentVideoIndex
    }
  }


  fun changeToEpisode(episode: Episode) {
    val intent = Intent()
    intent.action = "com.vallenix.android.eva.video.CHANGE_VIDEO_URL"

    var zhUrl = episode.chineseVideoUrl
    var enUrl = episode.englishVideoUrl

    // Fall back to whichever language URL is available
    if (StringUtils.isEmpty(zhUrl) && !StringUtils.isEmpty(enUrl)) {
      zhUrl = enUrl
    }

    if (!StringUtils.isEmpty(zhUrl) && StringUtils.isEmpty(enUrl)) {
      enUrl = zhUrl
    }

    intent.putExtra("zhUrl", zhUrl)
    intent.putExtra("enUrl", enUrl)

    var videoLanguage = CommonPrefStore.get("video_language")

    // The default is written back so later reads of the preference see the same "ZH".
    if (videoLanguage == null) {
      videoLanguage = "ZH"
      CommonPrefStore.set("video_language", videoLanguage)
    }

    intent.putExtra("video_language", videoLanguage)


    val context = HomeActivity.context
    // With no HomeActivity context, the broadcast is dropped without notice.
    if (context != null) {
      LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }
  }

  fun setMissionId(id: Int) {
    setState {
      copy(missionId = id)
    }
  }

  fun changeToEpisodeByIndex(index: Int) {
    withState {
      // index must lie within the latest episodes list; it is not checked against
      // currentVideoIndex.
      changeToEpisode(it.episodes.get(index))
    }
  }

  fun setCurrentIndex(currentIndex: Int) {
    setState {
      copy(currentVideoIndex = currentIndex)
    }
  }

}
