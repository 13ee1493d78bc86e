package com.bratelio.sticker.pojo;

import com.calrolin.common.data.BaseModel;

/**
 * The star rating of a pack: how many users rated it and their average score (1 to 5 stars).
 */
public class Rating extends BaseModel {
    private long numRatings;
    private double averageScore;

    public Rating() {
    }

    /**
     * Adds one rating of the given stars to the average.
     */
    public void rating(int stars) {
        averageScore = (averageScore * numRatings + stars) / (numRatings + 1);
        numRatings++;
    }

    public long getNumRatings() {
        return numRatings;
    }

    public double getAverageScore() {
        return averageScore;
    }

    @Override
    public String toString() {
        return "Rating{numRatings=" + numRatings + ", averageScore=" + averageScore + '}';
    }
}
