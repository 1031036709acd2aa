/*
 * Packs many unrelated orderings into one Comparator, chosen by the kind passed to the
 * constructor. compare casts both arguments to the type that kind expects, so using a kind with
 * other element types throws ClassCastException. The orderings cover byte arrays, strings, cues,
 * grouped and timed media entries, ranked entries, weighted items, scheduled tasks and track
 * candidates. Several kinds sort in descending order by swapping the arguments. Kind 9 builds new
 * kind 12 and 13 comparators to find each group's best candidate.
 */
package app.fonts;

import com.google.android.exoplayer2.M_2;
import com.google.common.collect.A_2;
import com.google.common.collect.Z_2;
import com.google.common.collect.y_2;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.CipherSuite;

import app.layout.WeightedItem;
import app.media.GroupEntry;
import app.media.TimedEntry;
import app.ranking.RankedEntry;
import app.schedule.ScheduledTask;
import app.tracks.RankedTrack;
import app.tracks.TrackCandidate;
import app.tracks.TrackOrderings;
import app.tracks.TrackScore;

import subtitle.style.StyledCue;

public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override // java.util.Comparator
    public final int compare(Object left, Object right) {
        switch (this.kind) {
            case 0:
                byte[] leftBytes = (byte[]) left;
                byte[] rightBytes = (byte[]) right;
                // Shorter arrays sort first. Arrays of equal length compare as signed bytes, so
                // {1} precedes {0,0} and {-1} precedes {1} (result -2).
                if (leftBytes.length != rightBytes.length) {
                    return leftBytes.length - rightBytes.length;
                }
                for (int i = 0; i < leftBytes.length; i++) {
                    byte leftByte = leftBytes[i];
                    byte rightByte = rightBytes[i];
                    if (leftByte != rightByte) {
                        return leftByte - rightByte;
                    }
                }
                return 0;
            case 1:
                StyledCue cue = (StyledCue) left;
                StyledCue cue2 = (StyledCue) right;
                // right is compared to left, so higher lineType values sort first.
                return Integer.compare(cue2.lineType, cue.lineType);
            case 2:
                return CipherSuite.a((String) left, (String) right);
            case 3:
                String leftText = (String) left;
                String rightText = (String) right;
                return leftText.compareTo(rightText);
            case 4:
                GroupEntry leftEntry = (GroupEntry) left;
                GroupEntry rightEntry = (GroupEntry) right;
                return Integer.compare(leftEntry.group.index, rightEntry.group.index);
            case 5:
                TimedEntry leftTimed = (TimedEntry) left;
                TimedEntry rightTimed = (TimedEntry) right;
                return Long.compare(leftTimed.timestamp, rightTimed.timestamp);
            case 6:
                // Descending by h, computed by subtraction.
                return ((M_2) right).h - ((M_2) left).h;
            case 7:
                Integer leftIndex = (Integer) left;
                Integer rightIndex = (Integer) right;
                // -1 sorts before every other value, and the rest ascend by subtraction: [3, -1,
                // 1] becomes [-1, 1, 3].
                if (leftIndex.intValue() == -1) {
                    return rightIndex.intValue() == -1 ? 0 : -1;
                }
                if (rightIndex.intValue() == -1) {
                    return 1;
                }
                return leftIndex.intValue() - rightIndex.intValue();
            case 8:
                Integer leftValue = (Integer) left;
                Integer rightValue = (Integer) right;
                Z_2 natural = TrackOrderings.natural;
                // Every pair compares equal, so a stable sort keeps the input order.
                return 0;
            case 9:
                List leftGroup = (List) left;
                List rightGroup = (List) right;
                int leftSize = leftGroup.size();
                int rightSize = rightGroup.size();
                // Feeds the y_2 chain with, in this order, compareDefault of each group's maximum
                // under kind 12, the two group sizes, and each group's maximum under kind 13
                // compared by kind 13. Collections.max throws on an empty group, so both lists
                // must be non-empty.
                return y_2.f(TrackCandidate.compareDefault((TrackCandidate) Collections.max(leftGroup, new SortComparator(12)), (TrackCandidate) Collections.max(rightGroup, new SortComparator(12)))).a(leftSize, rightSize).b((TrackCandidate) Collections.max(leftGroup, new SortComparator(13)), (TrackCandidate) Collections.max(rightGroup, new SortComparator(13)), new SortComparator(13)).e();
            case 10:
                List leftScores = (List) left;
                List rightScores = (List) right;
                // Collections.max uses the scores' natural order, so TrackScore must be Comparable
                // and both lists non-empty. Only each list's top score is compared.
                return ((TrackScore) Collections.max(leftScores)).compareWith((TrackScore) Collections.max(rightScores));
            case 11:
                List leftTracks = (List) left;
                List rightTracks = (List) right;
                // Compares only the first element of each list, so an empty list throws
                // IndexOutOfBoundsException.
                return ((RankedTrack) leftTracks.get(0)).compareWith((RankedTrack) rightTracks.get(0));
            case 12:
                TrackCandidate candidate = (TrackCandidate) left;
                TrackCandidate candidate2 = (TrackCandidate) right;
                return TrackCandidate.compareDefault(candidate, candidate2);
            case 13:
                TrackCandidate first = (TrackCandidate) left;
                TrackCandidate second = (TrackCandidate) right;
                boolean withinBounds = first.withinBounds;
                // The order depends only on the first candidate. It is natural when that candidate
                // is within bounds and supported, and natural.b() otherwise.
                Z_2 order = (withinBounds && first.supported) ? TrackOrderings.natural : TrackOrderings.natural.b();
                y_2 chain = A_2.a;
                int rate = first.rate;
                // Rate is compared first, with natural.b() when the settings prefer the lowest
                // value and the fallback ordering otherwise. Size and then rate are compared again
                // under order.
                y_2 rateChain = chain.b(rate, second.rate, first.settings.preferLowest ? TrackOrderings.natural.b() : TrackOrderings.fallback);
                return rateChain.b(first.size, second.size, order).b(rate, second.rate, order).e();
            case 14:
                RankedEntry leftRank = (RankedEntry) left;
                RankedEntry rightRank = (RankedEntry) right;
                // Higher priority first. Ties go to ascending name and then ascending label.
                int priorityOrder = Integer.compare(rightRank.priority, leftRank.priority);
                if (priorityOrder == 0) {
                    priorityOrder = leftRank.name.compareTo(rightRank.name);
                    if (priorityOrder == 0) {
                        priorityOrder = leftRank.label.compareTo(rightRank.label);
                    }
                }
                return priorityOrder;
            case 15:
                RankedEntry leftScored = (RankedEntry) left;
                RankedEntry rightScored = (RankedEntry) right;
                // Higher score first. Ties go to name and then label, both descending because the
                // arguments are swapped.
                int compare = Integer.compare(rightScored.score, leftScored.score);
                if (compare == 0) {
                    compare = rightScored.name.compareTo(leftScored.name);
                    if (compare == 0) {
                        return rightScored.label.compareTo(leftScored.label);
                    }
                }
                return compare;
            case 16:
                WeightedItem leftItem = (WeightedItem) left;
                WeightedItem rightItem = (WeightedItem) right;
                // Ascending by position, computed by subtraction.
                return leftItem.position - rightItem.position;
            case 17:
                WeightedItem leftWeighted = (WeightedItem) left;
                WeightedItem rightWeighted = (WeightedItem) right;
                return Float.compare(leftWeighted.weight, rightWeighted.weight);
            default:
                ScheduledTask leftTask = (ScheduledTask) left;
                ScheduledTask rightTask = (ScheduledTask) right;
                long leftTime = leftTask.time;
                long rightTime = rightTask.time;
                // The long difference is only tested for zero, and the sign comes from the
                // comparison, so no long is truncated to int. Times 5 and 3 give 1, and equal
                // times fall back to compareWith.
                return leftTime - rightTime == 0 ? leftTask.compareWith(rightTask) : leftTime >= rightTime ? 1 : -1;
        }
    }
}
