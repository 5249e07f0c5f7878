/*
 * Shows loan applications as RecyclerView rows built from the item_wthout_btn layout, and fills
 * each row with project, loan, approval and project-address values. The adapter keeps two lists:
 * the full list and the list currently shown. Binding, the item count and the row's btn_view_dtls
 * click all read the shown list, so a row position always refers to a shown entry. getFilter
 * narrows the shown list to entries whose application number equals the typed number, and
 * publishResults swaps that list in and redraws. A click sends the tapped entry to
 * BeneficiarydeatilsActivity under the key "btndetails".
 */
package in.cdac.bharatd.agriapp.Activities;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.cdac.bharatd.agriapp.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdapterLoanAppwthoutbtn extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used only to start the details screen when a row's btn_view_dtls view is tapped.
     */
    private Context context;
    /**
     * Full list as the caller passed it; the adapter never adds to it or removes from it, and
     * every filter pass searches it from the start.
     */
    private List<LoanApplicationPojo> loanApplicationPojos;
    /**
     * List currently on screen; it starts as the full list, and filtering replaces it rather than
     * editing it.
     */
    private List<LoanApplicationPojo> loanAppLoanFilter;

    public AdapterLoanAppwthoutbtn(Context context, List<LoanApplicationPojo> loanApplicationPojos) {
        this.context = context;
        this.loanApplicationPojos = loanApplicationPojos;
        // Both fields point at the same list object, so with no filter every entry is shown, and
        // changes the caller makes to that list appear once the adapter is notified.
        this.loanAppLoanFilter = loanApplicationPojos;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Passing parent with attachToRoot false lets the row keep the layout params of its XML
        // root, while RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wthout_btn, parent, false);
        return new ItemViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // The cast holds because onCreateViewHolder only returns ItemViewHolder.
        ItemViewHolder itemHolder = (ItemViewHolder) holder;

        LoanApplicationPojo loan = loanAppLoanFilter.get(position);

        itemHolder.Project_Type_Id.setText(loan.getProject_Type());
        itemHolder.Project_Name_Id.setText(loan.getProject_Name());
        itemHolder.Project_Description_Id.setText(loan.getProject_Description());
        // Concatenating with "" turns each value into text, so setText takes a CharSequence; a
        // bare int would pick the setText overload that treats it as a string resource id.
        itemHolder.Loan_Amount_Id.setText(""+loan.getLoan_Amount());
        itemHolder.Application_Number_Id.setText(""+loan.getApplication_Number());
        itemHolder.Interest_Rate_Id.setText(""+loan.getInterest_Rate());
        itemHolder.Effective_Interest_Rate_Id.setText(""+loan.getEffective_Interest_Rate());
        itemHolder.Application_Status_Id.setText(loan.getApplication_Status());
        itemHolder.Term_Month_Id.setText(""+loan.getTerm_Month());
        itemHolder.Term_Year_Id.setText(""+loan.getTerm_Year());
        itemHolder.Approved_Loan_Amount_AIF_Id.setText(""+loan.getApproved_Loan_Amount_AIF());
        itemHolder.Approved_Loan_Amount_Total_Id.setText(""+loan.getApproved_Loan_Amount_Total());
        itemHolder.Approved_Term_Year_Id.setText(""+loan.getApproved_Term_Year());
        itemHolder.Approved_Term_Month_Id.setText(""+loan.getApproved_Term_Month());
        itemHolder.Approved_Interest_Rate_Id.setText(""+loan.getApproved_Interest_Rate());
        itemHolder.Project_Cost_Id.setText(""+loan.getProject_Cost());
        itemHolder.Beneficiary_Contribution_Id.setText(""+loan.getBeneficiary_Contribution());
        itemHolder.Annual_Revenue_Projected_Id.setText(""+loan.getAnnual_Revenue_Projected());
        itemHolder.Land_Status_Id.setText(loan.getLand_Status());
        itemHolder.Lending_Institution_Name_Id.setText(loan.getLending_Institution_Name());
        itemHolder.Lending_Institution_Type_Id.setText(loan.getLending_Institution_Type());
        // These five fields come from the nested project address object, so getProjectAddress()
        // must be non-null for every shown entry.
        itemHolder.Project_Address_Id.setText(loan.getProjectAddress().getAddress());
        itemHolder.City_Village_Project_Id.setText(loan.getProjectAddress().getCity_Village());
        itemHolder.Pin_Code_Project_Id.setText(loan.getProjectAddress().getPin_Code());
        itemHolder.State_Project_Id.setText(loan.getProjectAddress().getState());
        itemHolder.District_Project_Id.setText(loan.getProjectAddress().getDistrict());


        // A new listener is set on every bind and replaces the one left from the holder's earlier
        // use, so a recycled row opens its current entry.
        itemHolder.btn_view_dtls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The entry is fetched from the shown list at click time using the bound position,
                // and is passed under "btndetails", the key the details screen reads.
                Intent loandetails=new Intent(context, BeneficiarydeatilsActivity.class).
                        putExtra("btndetails", (Serializable) loanAppLoanFilter.get(position));
                context.startActivity(loandetails);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts the shown list, so a filter with no match returns 0 and the list appears empty.
        return loanAppLoanFilter.size();
    }

    /**
     * Looks up each row view once when the row is created, so binding only has to set text.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView AadhaarNo, beneadd,Beneficiary_Id, city_vill_bank_Id, bank_District_Id, bank_state_Id, bank_Pin_Code_Id, FirstName, Company_Name, MobileNo, BeneficiaryTypeID, Ifsc_Code_Id, account_Code_Id,
                City_Village_Id,District_Id,Pin_Code_Id,State_Id, Registration_Number, branch_add_Id,branch_Id,bank_Id,Effective_Interest_Rate_Id;

        TextView Application_Number_Id, Application_Status_Id, Beneficiary_loan_Id, Project_Type_Id,  Project_Name_Id,Project_Description_Id, Loan_Amount_Id
                ,Interest_Rate_Id , Term_Month_Id ,Term_Year_Id ,Approved_Loan_Amount_AIF_Id ,Approved_Loan_Amount_Total_Id ,Approved_Term_Year_Id ,Approved_Term_Month_Id
                ,Approved_Interest_Rate_Id,Project_Cost_Id,Beneficiary_Contribution_Id,Annual_Revenue_Projected_Id,Land_Status_Id,Lending_Institution_Name_Id,Lending_Institution_Type_Id
                ,Project_Address_Id,City_Village_Project_Id,Pin_Code_Project_Id,District_Project_Id ,State_Project_Id,Geo_Longitude_Id,Geo_Latitude_Id;
        TextView btn_view_dtls;
        LinearLayout l1_com_details;

        /**
         * findViewById returns null for an id that the inflated layout lacks, and setting text on
         * that field in onBindViewHolder would then throw NullPointerException.
         */
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            Application_Number_Id = itemView.findViewById(R.id.Application_Number_Id);
            Application_Status_Id = itemView.findViewById(R.id.Application_Status_Id);
            Beneficiary_loan_Id = itemView.findViewById(R.id.Beneficiary_loan_Id);
            Project_Type_Id = itemView.findViewById(R.id.Project_Type_Id);
            Beneficiary_loan_Id = itemView.findViewById(R.id.Beneficiary_loan_Id);
            Project_Name_Id = itemView.findViewById(R.id.Project_Name_Id);
            Project_Description_Id = itemView.findViewById(R.id.Project_Description_Id);
            Loan_Amount_Id = itemView.findViewById(R.id.Loan_Amount_Id);
            Interest_Rate_Id = itemView.findViewById(R.id.Interest_Rate_Id);
            Effective_Interest_Rate_Id = itemView.findViewById(R.id.Effective_Interest_Rate_Id);
            Term_Month_Id = itemView.findViewById(R.id.Term_Month_Id);
            Term_Year_Id = itemView.findViewById(R.id.Term_Year_Id);
            Approved_Loan_Amount_AIF_Id = itemView.findViewById(R.id.Approved_Loan_Amount_AIF_Id);
            Approved_Loan_Amount_Total_Id = itemView.findViewById(R.id.Approved_Loan_Amount_Total_Id);
            Approved_Term_Year_Id = itemView.findViewById(R.id.Approved_Term_Year_Id);
            Approved_Term_Month_Id = itemView.findViewById(R.id.Approved_Term_Month_Id);
            Approved_Interest_Rate_Id = itemView.findViewById(R.id.Approved_Interest_Rate_Id);
            Project_Cost_Id = itemView.findViewById(R.id.Project_Cost_Id);
            Beneficiary_Contribution_Id = itemView.findViewById(R.id.Beneficiary_Contribution_Id);
            Annual_Revenue_Projected_Id = itemView.findViewById(R.id.Annual_Revenue_Projected_Id);
            Land_Status_Id = itemView.findViewById(R.id.Land_Status_Id);
            Lending_Institution_Name_Id = itemView.findViewById(R.id.Lending_Institution_Name_Id);
            Lending_Institution_Type_Id = itemView.findViewById(R.id.Lending_Institution_Type_Id);
            Project_Address_Id = itemView.findViewById(R.id.Project_Address_Id);
            City_Village_Project_Id = itemView.findViewById(R.id.City_Village_Project_Id);
            Pin_Code_Project_Id = itemView.findViewById(R.id.Pin_Code_Project_Id);
            District_Project_Id = itemView.findViewById(R.id.District_Project_Id);
            State_Project_Id = itemView.findViewById(R.id.State_Project_Id);
            Geo_Longitude_Id = itemView.findViewById(R.id.Geo_Longitude_Id);
            Geo_Latitude_Id = itemView.findViewById(R.id.Geo_Latitude_Id);
            btn_view_dtls = itemView.findViewById(R.id.btn_view_dtls);
            l1_com_details = itemView.findViewById(R.id.l1_com_details);
        }
    }

    /**
     * Each call builds a new Filter; Filter runs performFiltering on a worker thread and
     * publishResults on the main thread.
     */
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // The constraint must be non-null. For example, "1024" keeps only entries with
                // application number 1024, and "" brings back the full list.
                String charString=constraint.toString();

                if(charString.isEmpty()){
                    loanAppLoanFilter=loanApplicationPojos;

                }else {
                    // keep only entries whose application number equals the typed number
                    List<LoanApplicationPojo>filterList=new ArrayList<>();
                    for (LoanApplicationPojo appl:loanApplicationPojos
                    ) {
                        // The typed text is parsed again for each entry and must be a decimal int;
                        // text such as "12a" makes Integer.parseInt throw NumberFormatException.
                        // Matches keep the order they have in the full list.
                        if(appl.getApplication_Number()==Integer.parseInt(charString.toLowerCase())) {
                            filterList.add(appl);

                        }
                    }
                    loanAppLoanFilter=filterList;
                }

                // The result carries the same list that is already stored in loanAppLoanFilter.
                FilterResults filterResults=new FilterResults();
                filterResults.values=loanAppLoanFilter;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the shown list with the result and redraws every row, because the
                // filtered set may differ anywhere in the list.
                loanAppLoanFilter=(ArrayList<LoanApplicationPojo>)results.values;
                notifyDataSetChanged();

            }
        };
    }
}
