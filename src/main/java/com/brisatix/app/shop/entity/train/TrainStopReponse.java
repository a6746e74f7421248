/*
 * Getter-only response holding a status string and a list of TrainStop entries.
 */
package com.brisatix.app.shop.entity.train;

import java.util.List;

public class TrainStopReponse  {
    private String status;
    private List<TrainStop> trainStopList;

    public String getStatus() {
        return status;
    }

    public List<TrainStop> getTrainStopList() {
        return trainStopList;
    }
}
