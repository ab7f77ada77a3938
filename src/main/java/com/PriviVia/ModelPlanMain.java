/*
 * Groups plan details under one category name. getPlandetails returns the stored list itself, so
 * changes a caller makes to it show up in this object.
 */
package com.PriviVia;

import java.util.List;

public class ModelPlanMain  {
    private String category;
    private List<ModelPlanSub> plandetails;


    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public List<ModelPlanSub> getPlandetails() {
        return plandetails;
    }

    public void setPlandetails(List<ModelPlanSub> plandetails) {
        this.plandetails = plandetails;
    }
}
